// Stand-in for Play's in-app update client: the app-update info.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final PendingIntent updateFlow;

    public AppUpdateInfo(int updateAvailability, PendingIntent updateFlow) {
        this.updateAvailability = updateAvailability;
        this.updateFlow = updateFlow;
    }

    /** 1 no update, 2 an update is available. */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** The PendingIntent of the update flow for these options, or null when no update is available or the flow isn't allowed. */
    public PendingIntent getPendingIntent(AppUpdateOptions options) {
        return updateAvailability == 2 ? updateFlow : null;
    }
}
