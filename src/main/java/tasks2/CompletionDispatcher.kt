/*
 * Listeners are queued by addListener and drained by dispatch, which removes each one before
 * calling it, so a queued listener is called at most once; the dispatching flag lets one caller
 * run the drain loop while other callers return at once.
 */
package tasks2

import collect.SimpleDeque
import com.naver.gfpsdk.internal.deferred.Deferred

/**
 * 목록에 등록된 [ResultListener]에 대한 완료된 작업의 전달을 처리하는 스레드 안전 클래스입니다.
 */
class CompletionDispatcher<TResult> {
    val listeners = SimpleDeque<ResultListener<TResult>>()
    val lock = Any()
    var dispatching = false

    fun dispatch(
        deferred: Deferred<TResult>
    ) {
        synchronized(lock) {
            // An empty queue returns without setting the flag, so listeners added later are
            // delivered only by a new dispatch call.
            if (listeners.isEmpty() || dispatching) return

            dispatching = true
        }

        while (true) {
            // The lock is held only while taking the next listener, not while onComplete runs, so
            // listeners added during the loop are picked up by it; removeLast makes the newest
            // listener run first.
            val local = synchronized(lock) {
                if (listeners.isEmpty()) {
                    dispatching = false
                    return
                }
                listeners.removeLast()
            }
            local.onComplete(deferred)
        }
    }

    fun addListener(executeResult: ResultListener<TResult>) {
        synchronized(lock) {
            listeners.addLast(executeResult)
        }
    }
}
