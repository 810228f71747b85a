/*
 * Each setter forwards to settle, so only the first call of any of them takes effect; later calls
 * are ignored.
 */
package app.tasks.dispatch;

/** A {@link Task} that its owner settles. */
public class SettableTask<TResult> extends Task<TResult> {
    public void setResult(TResult result) {
        settle(result, null, false);
    }

    public void setException(Exception exception) {
        settle(null, exception, false);
    }

    public void setCanceled() {
        settle(null, null, true);
    }
}
