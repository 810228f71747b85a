/*
 * Forwards the outcome of a source task into a settable task of the continuation's result type.
 * onComplete passes this relay and the finished task to a ContinuationRunnable run on the stored
 * executor, while the cancel, failure and success callbacks set completionSource directly on the
 * calling thread.
 */
package app.tasks.dispatch;

import java.util.concurrent.Executor;

/**
 * 任务处理链中继 <br/>
 * <br/>
 * 作为不同类型（{@link TResult} 及 {@link TContinuationResult}）的两个 {@link Task}
 * 对象的中继。<br/>
 * {@link TaskContinuationRelay} 处理一种类型 T 的异步任务，并在必要时将其转换成类型
 * R。
 * 
 * @param <TResult> 原始任务返回值的类型
 * @param <TContinuationResult> 最终任务返回值的类型
 */
public final class TaskContinuationRelay<TResult, TContinuationResult>
        implements OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>,
                OnCompleteListener<TResult> {

    public final Continuation<TResult, TContinuationResult> continuation;
    public final Executor executor;

    /** 最终任务的完成任务源 */
    public final SettableTask<TContinuationResult> completionSource;

    public TaskContinuationRelay(Executor executor,
            Continuation<TResult, TContinuationResult> continuation,
            SettableTask<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    /** 处理任务取消事件 */
    @Override
    public final void onCanceled() { 
        completionSource.setCanceled();
    }

    /** 处理任务完成事件 */
    @Override
    public final void onComplete(Task<TResult> task) {
        // Only queues work here; the runnable gets the whole relay along with the finished task.
        executor.execute(new ContinuationRunnable(this, task));
    }

    /** 处理任务失败事件 */
    @Override
    public final void onFailure(Exception exception) {
        completionSource.setException(exception);
    }

    /** 处理任务成功事件 */
    @Override
    public final void onSuccess(TContinuationResult result) {
        // The success value is already of the continuation type, so it goes to completionSource
        // unchanged.
        completionSource.setResult(result);
    }
}
