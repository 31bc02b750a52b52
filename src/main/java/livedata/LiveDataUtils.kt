package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.baseapp.lifecycle.Event

/** The original screens' LiveData helpers (written from their callers): a mutable source and its read-only view. */
fun <T> mutableLiveData(): MutableLiveData<T> = MutableLiveData()

fun <T> mutableEventLiveData(): MutableLiveData<Event<T>> = MutableLiveData()

fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

fun <T> MutableLiveData<T>.toLiveData(): LiveData<T> = this

object LiveDataUtils {
    fun <T> create(): MutableLiveData<T> = MutableLiveData()

    fun <T> createEvent(): MutableLiveData<Event<T>> = MutableLiveData()

    fun <T> asLiveData(source: MutableLiveData<T>): LiveData<T> = source
}
