// Stand-in for Play's in-app update client and the store's update service. The served
// com.google.android.play:app-update answers with another Task type than app.tasks.dispatch's and
// keeps the update flow's PendingIntent to itself, so it can't take this place. It answers that no
// update is available unless a test's own call sets updateAvailability, infoFailure or
// immediateUpdateAllowed.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.tasks.dispatch.SettableTask;
import app.tasks.dispatch.Task;

public class AppUpdateManager {
    public static int updateAvailability = 1;
    public static Exception infoFailure = null;
    public static boolean immediateUpdateAllowed = true;

    private final Context context;

    public AppUpdateManager(Context context) {
        this.context = context;
    }

    /** The app-update info; its update flow opens the store's page for the app. */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        // The task is settled before it is returned, so listeners run at once; Play's client asks
        // the Play Store service and settles later.
        SettableTask<AppUpdateInfo> task = new SettableTask<>();
        if (infoFailure != null) {
            task.setException(infoFailure);
        } else {
            Intent storePage = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()));
            PendingIntent updateFlow = immediateUpdateAllowed
                    ? PendingIntent.getActivity(context, 0, storePage, PendingIntent.FLAG_IMMUTABLE) : null;
            task.setResult(new AppUpdateInfo(updateAvailability, updateFlow));
        }
        return task;
    }
}
