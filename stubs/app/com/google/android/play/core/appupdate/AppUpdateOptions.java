// Stand-in for Play's in-app update client: the options of an update flow.
package com.google.android.play.core.appupdate;

public class AppUpdateOptions {
    /**
     * Both arguments are dropped here; Play's AppUpdateOptions keeps them and is built through
     * newBuilder.
     */
    public AppUpdateOptions(int appUpdateType, boolean allowAssetPackDeletion) {
    }
}
