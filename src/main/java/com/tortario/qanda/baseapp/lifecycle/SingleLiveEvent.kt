/*
 * Pairs a pending flag with a wrapping observer: setValue raises the flag before dispatch, and
 * each wrapper forwards the value only if it can clear the flag.
 */
package com.tortario.qanda.baseapp.lifecycle

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that notifies its observer only once for each new value.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Log.w(
                TAG,
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer {
            // With two observers, the second finds the flag already false and skips the value,
            // which is why observe warns.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
        )
    }

    @MainThread
    override fun setValue(value: T?) {
        // Must come before super.setValue, which dispatches to active observers at once; otherwise
        // they would find the flag still false.
        pending.set(true)
        super.setValue(value)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
