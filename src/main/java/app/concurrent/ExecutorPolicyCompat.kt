/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean) once by reflection.
 */
package app.concurrent

import java.lang.reflect.Method
import java.util.concurrent.ScheduledThreadPoolExecutor

internal object ExecutorPolicyCompat {
    // Null where the platform lacks the method
    val setRemoveOnCancelPolicyMethod: Method? =
        try {
            ScheduledThreadPoolExecutor::class.java.getMethod(
                "setRemoveOnCancelPolicy",
                Boolean::class.javaPrimitiveType
            )
        } catch (e: Throwable) {
            // Catching Throwable means any lookup failure leaves the field null, so initializing
            // this object never throws.
            null
        }
}
