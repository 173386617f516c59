package com.library.l.d.wrap;

import com.library.l.d.event.app.EventFragment;

/**
 * Fragment that learns when the user sees it: as the current page of a ViewPager
 * (setUserVisibleHint), when shown or hidden (onHiddenChanged), and while resumed.
 * onFirstVisibleToUser runs once, the first time, before that showing's onVisibleToUser; each
 * onVisibleToUser is followed, on hiding, by one onInvisibleToUser.
 */
public abstract class LazyLoadingFragment extends EventFragment {

    protected final String TAG = getClass().getSimpleName();

    private boolean isFirstVisible = true;
    private boolean isVisible;

    /**
     * Runs once, the first time the fragment is visible, after its view and activity exist.
     * The result is not read.
     */
    protected abstract boolean onFirstVisibleToUser();

    protected abstract void onVisibleToUser();

    protected abstract void onInvisibleToUser();

    /**
     * True between onVisibleToUser and onInvisibleToUser: the view exists and the user sees it.
     */
    protected boolean isVisibleToUser() {
        return isVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible(isResumed());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(isResumed());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible(true);
    }

    @Override
    public void onPause() {
        updateVisible(false);
        super.onPause();
    }

    private void updateVisible(boolean resumed) {
        boolean visible = resumed && getUserVisibleHint() && !isHidden() && getView() != null;
        if (visible == isVisible) return;
        isVisible = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstVisibleToUser();
            }
            onVisibleToUser();
        } else {
            onInvisibleToUser();
        }
    }
}
