/*
 * Indicator that is set up with a count and a gravity, then told which position is current.
 */
package com.velvoto.ballq.view.rollviewpager;

public interface HintView {

    void setCurrent(int current);

    void initView(int length, int gravity);
}
