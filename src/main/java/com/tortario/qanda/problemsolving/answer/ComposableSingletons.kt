/*
 * Holds a reusable composable lambda that renders a MarkBalloon with fixed arguments.
 */
package com.tortario.qanda.problemsolving.answer

import androidx.compose.runtime.Composable
import tt.w_2

object ComposableSingletons {
    internal val markBalloonLambda: @Composable () -> Unit = {
        MarkBalloon(w_2.a(true), w_2.a("여기서 채점할 수 있어요"))
    }
}
