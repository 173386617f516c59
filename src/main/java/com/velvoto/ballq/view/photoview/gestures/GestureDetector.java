/*
 * Contract for a touch handler that reports drag and scale state and hands gestures to a listener.
 */
package com.velvoto.ballq.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
