// Stand-in for the app store's update service: the update manager. It answers that no update is
// available unless a test's own call sets updateAvailability, infoFailure or immediateUpdateAllowed.
package a.f.b.e.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.tasks.dispatch.SettableTask;
import app.tasks.dispatch.Task;

public class b {
    public static int updateAvailability = 1;
    public static Exception infoFailure = null;
    public static boolean immediateUpdateAllowed = true;

    private final Context context;

    public b(Context context) {
        this.context = context;
    }

    /** The app-update info; its update flow opens the store's page for the app. */
    public Task<a_2> a() {
        SettableTask<a_2> task = new SettableTask<>();
        if (infoFailure != null) {
            task.setException(infoFailure);
        } else {
            Intent storePage = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()));
            PendingIntent updateFlow = immediateUpdateAllowed
                    ? PendingIntent.getActivity(context, 0, storePage, PendingIntent.FLAG_IMMUTABLE) : null;
            task.setResult(new i_2(updateAvailability, updateFlow));
        }
        return task;
    }
}
