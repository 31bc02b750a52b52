package com.tortario.timer.presentation.subscreens.study_room

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean =
        ((other as? Observer<*>) as? FunctionAdapter)?.functionDelegate == this.function

    override fun hashCode() =
        function.hashCode()

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun onChanged(t: Any?) = function(t)

}
