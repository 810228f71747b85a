package app.presentation.listener

import io.reactivex.functions.Consumer

object RethrowingConsumer: Consumer<Any> {
    override fun accept(t: Any) {
        // Errors are rethrown wrapped; a non-Throwable argument fails the cast.
        throw IllegalArgumentException(t as Throwable)
    }
}
