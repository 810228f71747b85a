// Stand-in for the app store's update service: the app-update info.
package a.f.b.e.a.a;

import android.app.PendingIntent;

public class i_2 extends a_2 {
    /** The update availability: 1 no update, 2 an update is available. */
    public final int c;
    private final PendingIntent updateFlow;

    public i_2(int c, PendingIntent updateFlow) {
        this.c = c;
        this.updateFlow = updateFlow;
    }

    /** The PendingIntent of the update flow for these options, or null when no update is available or the flow isn't allowed. */
    public PendingIntent a(j_2 options) {
        return c == 2 ? updateFlow : null;
    }
}
