/*
 * Writes to and derives LiveData. The writers choose setValue or postValue by thread, or skip
 * equal values. Derived values come from MediatorLiveData instances that recompute from their
 * sources while they have active observers.
 */
package com.tortario.qanda.baseapp.util

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

// Sets the value directly on the main thread, posts it otherwise
fun <T> LiveData<T>.setLiveDataValue(value: T) {
    // If the receiver is not a MutableLiveData, the safe cast gives null and nothing is written.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        (this as? MutableLiveData<T>)?.setValue(value)
    } else {
        (this as? MutableLiveData<T>)?.postValue(value)
    }
}

/**
 * The same, with the LiveData as the first argument.
 */
@JvmName("setLiveDataValueOf")
fun <T> setLiveDataValue(liveData: LiveData<T>, value: T) = liveData.setLiveDataValue(value)

fun <T> MutableLiveData<T>.setValueIfChanged(value: T) {
    if (this.value != value) {
        this.value = value
    }
}

inline fun <T, R> LiveData<*>.combineLiveData(
    source2: LiveData<*>?,
    crossinline combine: (first: T?, second: R?) -> T,
): MediatorLiveData<T> {
    val source1 = this
    val mediatorLiveData = MediatorLiveData<T>()
    // A change in either source reruns combine with the other source's current value. When source2
    // is null, combine always receives null as its second argument.
    mediatorLiveData.addSource(source1) {
        mediatorLiveData.setValue(
            combine(it as? T, source2?.value as R?)
        )
    }
    source2?.let {
        mediatorLiveData.addSource(it) {
            mediatorLiveData.setValue(
                combine(source1.value as T?, it as R?)
            )
        }
    }
    return mediatorLiveData
}

inline fun <T> LiveData<T>.filter(crossinline predicate: (T?) -> Boolean): LiveData<T> {
    val filteredLiveData = MediatorLiveData<T>()
    // Values failing the predicate are dropped, so the mediator keeps its last value that passed.
    filteredLiveData.addSource(this) { value: T ->
        if (predicate(value)) {
            filteredLiveData.setValue(value)
        }
    }
    return filteredLiveData
}
