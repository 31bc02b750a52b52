package com.tortario.qanda.initializer

import android.content.Context
import rxdogtag2.RxDogTag
import w6.b_2

class RxDogTagInitializer : b_2<Unit> {
    override fun b(context: Context) {
        initRxDogTag(context)
    }

    override fun a(): MutableList<Class<out b_2<*>>> {
        return mutableListOf()
    }

    fun initRxDogTag(context: Context) {
        // Installs RxDogTag's global RxJava hooks, which tag errors with where the observer
        // subscribed. The context is not used.
        RxDogTag.install()
    }
}
