package com.library.l.d.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the shared title layout (TitleWrapActivity), holding the title bar and the screen's
 * content. Swipe-to-finish is not switched on by any caller, so it only lays out.
 */
public class SlidingFinishLayout extends RelativeLayout {

    public SlidingFinishLayout(Context context) {
        super(context);
    }

    public SlidingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
