/*
 * Carries settleAppBar's working values across suspensions. On resume, invokeSuspend stores the
 * result and sets the sign bit of label. It then calls settleAppBar again with this object as the
 * continuation and null or 0f for the other arguments.
 */
package com.tortario.qanda.design

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import u0.e_2

@Suppress("ktlint")
internal class SettleAppBarContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var state: Any? = null
    @JvmField var animation: e_2? = null
    @JvmField var lastValue: Ref.FloatRef? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return settleAppBar(
            null,
            0f,
            null,
            null,
            this
        )
    }
}
