/*
 * Fills the screen with one background image, chosen by a page number passed in the fragment
 * arguments. The number is stored under this class's fully qualified name and should be PAGE_1 or
 * PAGE_2. Any other value loads no image. The fragment sends no requests, and all its hooks are
 * empty.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.library.l.d.event.EventMessage;
import com.velvoto.ballq.R;
import com.velvoto.ballq.wrap.UMengFragment;

public class LoginOrRegisterFragment extends UMengFragment {
    /**
     * The two accepted values for the page argument; each picks its own background image.
     */
    public static final int PAGE_1 = 1;
    public static final int PAGE_2 = 2;

    ImageView iv;

    @Override
    protected boolean onFirstVisibleToUser() {
        return false;
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code rather than inflated, and sized MATCH_PARENT so the image covers the whole
        // fragment.
        iv = new ImageView(getContext());
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        init();
        return iv;
    }

    private void init() {
        Bundle args=getArguments();
        // getArguments must not be null here. A missing key gives 0 from Bundle.getInt, and 0
        // matches neither case, so nothing is loaded.
        int page=args.getInt(LoginOrRegisterFragment.class.getName());
        switch (page) {
            case PAGE_1:
                // Glide loads the image resource into iv, tied to this fragment's context.
                Glide.with(getContext()).load(R.mipmap.login_or_register_bg_1).into(iv);
                break;
            case PAGE_2:
                Glide.with(getContext()).load(R.mipmap.login_or_register_bg_2).into(iv);
                break;
        }
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {

    }

    @Override
    protected void onResponseError(VolleyError error) {

    }
}
