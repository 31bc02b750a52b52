/*
 * Shared base for view models that expose UI signals as LiveData wrapped in Event. It also
 * supplies coroutine contexts tied to viewModelScope and collects Rx subscriptions in one
 * CompositeDisposable. Every posting helper uses postValue, so it may be called from any thread.
 * onCleared disposes every subscription made through the subscribe helpers.
 */
package com.tortario.baseapp.baseV3

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.app.common.event.Event
import base.app.common.tracker.EventTracker
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

abstract class BaseViewModelV2 : ViewModel() {
    var loader: EventTracker? = null

    private val disposables = CompositeDisposable()
    /**
     * Both contexts carry viewModelScope's Job, so coroutines started with them are cancelled when
     * the ViewModel is cleared.
     */
    protected val mainContext = viewModelScope.coroutineContext + Dispatchers.Main
    protected val ioContext = viewModelScope.coroutineContext + Dispatchers.IO

    /**
     * Payload type is Any; BaseMVVMFragment decides what to do from its runtime type.
     */
    val events = MutableLiveData<Event<Any>>()
    val doneEvent = MutableLiveData<Event<Unit>>()
    val intentEvent = MutableLiveData<Event<Intent>>()
    val errorEvent = MutableLiveData<Event<Throwable?>>()
    protected val mutableToast = MutableLiveData<Event<String>>()
    val toast: LiveData<Event<String>> = mutableToast
    protected val mutableMessage = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = mutableMessage

    override fun onCleared() {
        // clear disposes all added subscriptions but leaves the container usable.
        disposables.clear()
    }

    protected fun postDone() {
        doneEvent.postValue(Event(Unit))
    }

    protected fun postError(error: Throwable? = null) {
        errorEvent.postValue(Event(error))
    }

    protected fun postResult(result: Any?) {
        // A null result posts nothing, so observers never get an empty event.
        result ?: return
        events.postValue(Event(result))
    }

    /**
     * The default failure handler only logs at debug level, and the expression returns the Boolean
     * from CompositeDisposable.add.
     */
    protected fun Completable.subscribeCompletable(
        onSuccess: () -> Unit,
        onFailed: (Throwable) -> Unit = { Timber.d(it) }
    ) = disposables.add(
        subscribe(onSuccess, onFailed)
    )

    protected fun <T> Observable<T>.subscribeObservable(
        onSuccess: (T) -> Unit,
        onFailed: (Throwable) -> Unit = { Timber.d(it) }
    ) = disposables.add(
        subscribe(onSuccess, onFailed)
    )

    protected fun <T> Single<T>.subscribeSingle(
        onSuccess: (T) -> Unit,
        onFailed: (Throwable) -> Unit = { Timber.d(it) }
    ) = disposables.add(
        subscribe(onSuccess, onFailed)
    )

    /**
     * Public, unlike the other posting helpers, and it posts to toast rather than to events.
     */
    fun postToast(msg: String) =
        mutableToast.postValue(Event(msg))

}
