/*
 * Posts a camera state, wrapped in an Event, to the view model's camera state event. Both invoke
 * and invokeSuspend post it and return Unit without ever suspending. create builds a new instance
 * with the same fragment and state bound to the given continuation. The file suppresses visibility
 * checks so it can extend SuspendLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tortario.qanda.presenetation.mainV2.subscreen.home

import app.shared.common.event.Event
import com.tortario.camera.CameraState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(className = "com.tortario.qanda.presenetation.mainV2.subscreen.home.HomeFragment\$onViewCreated$1$1$1", sourceFile = "HomeFragment.kt", lineNumbers = [], methodName = "invokeSuspend")
class CameraStateUpdate(private val fragment: HomeFragment, private val cameraState: CameraState, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Posts directly rather than through create and invokeSuspend, so calling invoke runs the body
     * at once.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        fragment.getViewModel().cameraStateEvent.l(Event(cameraState))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Any failure carried in the resumed result is rethrown before posting, so it is not
        // swallowed.
        result.getOrThrow()
        fragment.getViewModel().cameraStateEvent.l(Event(cameraState))
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CameraStateUpdate(fragment, cameraState, completion as Continuation<Any?>)
    }
}
