package com.tortario.qanda.initializer

import android.content.Context
import w6.b_2

class FacebookEventLoggerInitializer : b_2<Unit> {
    override fun b(context: Context) {
        initFacebookEventLogger(context)
    }

    override fun a(): MutableList<Class<out b_2<*>>> {
        return mutableListOf()
    }

    fun initFacebookEventLogger(context: Context) {
    }
}
