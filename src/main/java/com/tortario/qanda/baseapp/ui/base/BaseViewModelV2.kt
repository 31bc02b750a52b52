package com.tortario.qanda.baseapp.ui.base

import android.content.Intent
import com.tortario.qanda.baseapp.lifecycle.Event
import kotlin.coroutines.CoroutineContext
import qt.i0_2
import r5.q_2
import r5.w_2
import androidx.lifecycle.viewModelScope
import vt.o_2

abstract class BaseViewModelV2 : w_2() {
    /**
     * Both contexts share the job of viewModelScope and differ only in the element added after it.
     */
    val uiContext: CoroutineContext = viewModelScope.coroutineContext + o_2.a
    val ioContext: CoroutineContext = viewModelScope.coroutineContext + i0_2.c

    val finishEvents = q_2<Event<Unit>>()
    val resultEvents = q_2<Event<Intent>>()
    val errorEvents = q_2<Event<Throwable>>()
    val messageEventSource = q_2<Event<String>>()
    /**
     * The same instance as messageEventSource, exposed as the name that BaseMVVMActivity observes.
     */
    val messageEvents: q_2<Event<String>> = messageEventSource
    val stateEvents = q_2<Event<String>>()

    fun postFinish() {
        finishEvents.k(Event(Unit))
    }

    fun postMessage(msg: String) {
        messageEventSource.k(Event(msg))
    }
}
