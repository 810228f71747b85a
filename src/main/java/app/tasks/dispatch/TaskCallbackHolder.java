/*
 * Task makes one holder per addOnSuccessListener call, so each success listener has its own lock.
 */
package app.tasks.dispatch;

/** Holds a success listener and the lock under which {@link TaskSuccessNotifier} calls it. */
public final class TaskCallbackHolder<TResult> {
    public final Object lock = new Object();
    public OnSuccessListener<? super TResult> listener;

    public TaskCallbackHolder(OnSuccessListener<? super TResult> listener) {
        this.listener = listener;
    }
}
