// Stand-in for the Pgyer update SDK's callback (com.pgyersdk.update), not served by any registry here.
package com.pgyersdk.update;

public abstract class UpdateManagerListener {
    public abstract void onNoUpdateAvailable();

    /** @param result the update's description (never called by the stand-in: it finds no update) */
    public abstract void onUpdateAvailable(String result);
}
