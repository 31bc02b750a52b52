package com.tortario.qanda.core.view

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.asLiveData
import com.tortario.qanda.core.coroutines.throttleFirst
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

fun View.throttleSingleClick(
    event: suspend () -> Unit
) {
    // One spare slot with DROP_LATEST, so tryEmit never suspends and taps arriving while one is
    // still buffered are dropped.
    val clickFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    val throttled = clickFlow.throttleFirst()

    // Only observed so that the click flow is collected while the view's lifecycle is active
    val dummyLiveData = throttled
        .flatMapLatest { _: Unit ->
            flow {
                // The event runs before emit, so nothing reaches the LiveData until the event
                // returns.
                event.invoke()
                emit(Unit)
            }
        }
        .asLiveData()

    setOnClickListener { clickFlow.tryEmit(Unit) }
    // Before attachment the view tree may have no lifecycle owner, so observing waits for attach.
    if (ViewCompat.isAttachedToWindow(this)) {
        findViewTreeLifecycleOwner()?.let {
            dummyLiveData.observe(
                it
            ) {}
        }
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed on first attach so later re-attachments add no more observers.
                removeOnAttachStateChangeListener(this)
                v.findViewTreeLifecycleOwner()?.let {
                    dummyLiveData.observe(
                        it
                    ) {}
                }
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

}

/**
 * Runs action on a click, dropping clicks that come within debounceTime of the last one that ran.
 * Each call keeps its own last-click time.
 */
fun View.onSingleClick(debounceTime: Long = 200L, action: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= debounceTime) {
            action(it)
            lastClickTime = currentTime
        }
    }
}
