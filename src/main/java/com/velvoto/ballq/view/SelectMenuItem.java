/*
 * A centred LinearLayout menu entry that inflates layout_select_menu_item into itself and keeps
 * its RadioButton icon and CheckBox name for later updates. Every constructor runs the same
 * initViews, so the setters work on any instance.
 */
package com.velvoto.ballq.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.velvoto.ballq.R;

public class SelectMenuItem extends LinearLayout {
    private RadioButton rbMenuIcon;
    private CheckBox cbMenuName;
    /**
     * Kept to resolve colour resources in setMenuNameTextColor.
     */
    private Context context;

    public SelectMenuItem(Context context) {
        super(context);
        initViews(context);
    }

    public SelectMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SelectMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SelectMenuItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER);
        // attachToRoot is true, so the inflated children are added to this layout and the
        // findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_select_menu_item, this, true);
        rbMenuIcon = (RadioButton) findViewById(R.id.rb_menu_icon);
        cbMenuName = (CheckBox) findViewById(R.id.cb_menu_name);
    }

    public void setMenuIcon(int res) {
        // The icon is applied as the radio button's background.
        rbMenuIcon.setBackgroundResource(res);
    }

    public void setMenuName(String name) {
        cbMenuName.setText(name);
    }

    /**
     * res is a colour resource id, not a colour value; it is resolved to a colour before use.
     */
    public void setMenuNameTextColor(int res) {
        cbMenuName.setTextColor(context.getResources().getColor(res));
    }

    /**
     * Sets both widgets together so the icon and the name show the same checked state.
     */
    public void setChecked(boolean isChecked) {
        rbMenuIcon.setChecked(isChecked);
        cbMenuName.setChecked(isChecked);
    }
}
