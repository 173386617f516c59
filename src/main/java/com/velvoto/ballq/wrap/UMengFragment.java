/*
 * Fragment base that reports page start on resume and page end on pause to Umeng analytics under
 * TAG. It also records its creation time, so subclasses can ask how long ago onCreate ran.
 */
package com.velvoto.ballq.wrap;

import android.os.Bundle;

import com.library.l.d.wrap.LazyLoadingFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class UMengFragment extends LazyLoadingFragment {
    private long createMillionTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reference point for getTimeMillis; it is set again if the fragment is created again.
        createMillionTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    protected final long getTimeMillis() {
        return System.currentTimeMillis() - createMillionTime;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
