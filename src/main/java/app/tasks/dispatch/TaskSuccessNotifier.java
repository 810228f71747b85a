/*
 * Runnable that, when run, passes a task's result to the holder's success listener if one is set.
 */
package app.tasks.dispatch;

/**
 * {@link Task} 成功完成通知器
 * 
 * 
 * 
 * 在任务成功完成时（异步），检查是否设置了 {@link OnSuccessListener} 完成监听器并通知该侦听器。
 */
public final class TaskSuccessNotifier
        implements Runnable {
    public final TaskCallbackHolder holder;
    public final Task task;

    public TaskSuccessNotifier(
            TaskCallbackHolder listenerHolder,
            Task task
    ) {
        this.holder = listenerHolder;
        this.task = task;
    }

    @Override
    public final void run() {
        // Notify the listener of successful completion
        synchronized (this.holder.lock) {
            // The null check and the call both happen under holder.lock, so code using that lock
            // cannot swap the listener between them.
            if (this.holder.listener != null) {
                this.holder.listener.onSuccess(this.task.getResult());
            }
        }
    }
}
