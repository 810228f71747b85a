/*
 * RxJava error consumer that turns any received error into a thrown exception.
 */
package app.presentation.listener

import io.reactivex.functions.Consumer

object RethrowingConsumer: Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // Errors are rethrown wrapped.
        throw IllegalArgumentException(error)
    }
}
