package com.velvoto.ballq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;

/**
 * A section of the circle's section strip: the menu item with the section's name and its icon, a
 * remote icon per checked state (none for the local "全部" entry, which uses setCircleIcon).
 */
public class BallQCircleTypeMenuItem extends SelectMenuItem {
    private RadioButton rbMenuIcon;
    private String selectedUrl;
    private String unSelectedUrl;
    private SimpleTarget<Bitmap> iconTarget;

    public BallQCircleTypeMenuItem(Context context) {
        super(context);
        rbMenuIcon = (RadioButton) findViewById(R.id.rb_menu_icon);
    }

    public void setCircleName(String name) {
        setMenuName(name);
    }

    public void setCircleIcon(int res) {
        setMenuIcon(res);
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    public void setUnSelectedUrl(String unSelectedUrl) {
        this.unSelectedUrl = unSelectedUrl;
    }

    /**
     * Also shows the icon of the new state when the section has remote icons.
     */
    @Override
    public void setChecked(boolean isChecked) {
        super.setChecked(isChecked);
        String url = isChecked ? selectedUrl : unSelectedUrl;
        if (iconTarget != null) {
            Glide.clear(iconTarget);
        }
        if (url != null) {
            iconTarget = Glide.with(getContext()).load(ApiUtils.imgUrl(url)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    rbMenuIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                }
            });
        }
    }
}
