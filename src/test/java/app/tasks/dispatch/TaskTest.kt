/*
 * Checks how app.tasks.dispatch tasks settle, watching only through their listeners on a direct
 * executor. That executor runs each listener on the calling thread, so an outcome shows in the
 * list right after the settle call. The tests cover a continuation task that takes on the success,
 * failure or cancel of the task its continuation returns, and a continuation whose throw fails the
 * final task. They also cover a task that keeps its first outcome and still reports it to
 * listeners added afterward.
 */
package app.tasks.dispatch

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.Executor

class TaskTest {
    private val direct = Executor { it.run() }

    /** Records how a task settled, through the listeners that the app adds. */
    private fun <T> outcome(task: Task<T>): MutableList<Any?> {
        val seen = mutableListOf<Any?>()
        task.addOnSuccessListener(direct) { seen.add(it) }
        task.addOnFailureListener(direct) { seen.add(it) }
        task.addOnCanceledListener(direct) { seen.add("canceled") }
        return seen
    }

    @Test
    fun continuationOutcomeReachesFinalTask() {
        val failure = IllegalStateException("continuation failed")
        val settle = listOf<(SettableTask<String>) -> Unit>({ it.setResult("next") }, { it.setException(failure) }, { it.setCanceled() })
        // i picks both the settle action and its expected outcome, so the two lists must stay in
        // the same order.
        for ((i, expected) in listOf<Any>("next", failure, "canceled").withIndex()) {
            val source = SettableTask<Int>()
            val next = SettableTask<String>()
            val seen = outcome(source.continueWithTask(direct) { task ->
                assertEquals(7, task.result)
                next
            })
            source.setResult(7)
            // Nothing is heard yet: the final task waits for next, not for source.
            assertTrue(seen.isEmpty())
            settle[i](next)
            assertEquals(listOf(expected), seen)
        }
    }

    @Test
    fun throwingContinuationFailsFinalTask() {
        val error = IllegalArgumentException("bad")
        val source = SettableTask<Int>()
        val seen = outcome(source.continueWithTask<String>(direct) { throw error })
        source.setResult(1)
        assertEquals(1, seen.size)
        assertSame(error, seen[0])
    }

    @Test
    fun taskSettlesOnceAndLateListenersStillHear() {
        val task = SettableTask<Int>()
        task.setResult(1)
        // These later settle calls must be ignored without throwing, or the test fails here.
        task.setException(RuntimeException("late"))
        task.setCanceled()
        assertEquals(listOf<Any?>(1), outcome(task))
        assertEquals(1, task.result)
    }
}
