// kotlinx.coroutines stand-in; with no jobs, nothing is cancelled.
package kotlinx.coroutines

import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.*
import kotlin.time.Duration

interface CoroutineScope { val coroutineContext: CoroutineContext }
fun CoroutineScope(context: CoroutineContext) = object : CoroutineScope { override val coroutineContext = context }
enum class CoroutineStart { DEFAULT, UNDISPATCHED }
object Dispatchers
abstract class CoroutineDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
  abstract fun dispatch(context: CoroutineContext, block: Runnable)
  override fun <T> interceptContinuation(continuation: Continuation<T>) =
    Continuation<T>(continuation.context) { dispatch(continuation.context) { continuation.resumeWith(it) } }
}
/**
 * Returns no Job here; an uncaught failure is rethrown to the thread that resumed the coroutine,
 * not passed to an exception handler.
 */
fun CoroutineScope.launch(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT,
                          block: suspend CoroutineScope.() -> Unit) {
  val scope = CoroutineScope(coroutineContext + context)
  val coroutine = block.createCoroutineUnintercepted(scope, Continuation(scope.coroutineContext) { it.getOrThrow() })
  (if (start == CoroutineStart.UNDISPATCHED) coroutine else coroutine.intercepted()).resume(Unit)
}
suspend fun delay(duration: Duration) = suspendCoroutine { c ->
  javax.swing.Timer(duration.inWholeMilliseconds.toInt()) { c.resume(Unit) }.apply { isRepeats = false }.start()
}
