/*
 * Click listener base that carries a fixed integer flag chosen at construction.
 */
package com.velvoto.ballq.listeners;

import android.view.View;

public abstract class CustomOnClickListener implements View.OnClickListener {
    public final int flag;

    protected CustomOnClickListener(int flag) {
        this.flag = flag;
    }
}
