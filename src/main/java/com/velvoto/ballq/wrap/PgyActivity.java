package com.velvoto.ballq.wrap;

import com.library.l.d.event.app.EventActivity;

/**
 * The base of the titled screens (TitleWrapActivity).
 */
public abstract class PgyActivity extends EventActivity {
}
