/*
 * Startup hook: b runs initAmplitude and a returns an empty list; initAmplitude calls i with the
 * context and a key, then d, on a_2.a().
 */
package com.tortario.qanda.initializer

import android.content.Context
import g9.a_2
import w6.b_2

class AmplitudeInitializer : b_2<Unit> {
    override fun b(context: Context) {
        initAmplitude(context)
    }

    override fun a(): MutableList<Class<out b_2<*>>> {
        return mutableListOf()
    }

    fun initAmplitude(context: Context) {
        a_2.a()
            .i(context, "YOUR_AMPLITUDE_API_KEY")
        a_2.a().d()
    }
}
