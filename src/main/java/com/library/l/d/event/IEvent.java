/*
 * Callback EventActivity implements to receive EventMessages on the main thread.
 */
package com.library.l.d.event;

public interface IEvent {

    void onEventMainThread(EventMessage theMessage);

}
