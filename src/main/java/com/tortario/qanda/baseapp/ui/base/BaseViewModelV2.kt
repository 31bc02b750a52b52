package com.tortario.qanda.baseapp.ui.base

import android.content.Intent
import com.tortario.qanda.baseapp.lifecycle.Event
import kotlin.coroutines.CoroutineContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseViewModelV2 : ViewModel() {
    /**
     * Both contexts share the job of viewModelScope and differ only in the element added after it.
     */
    val uiContext: CoroutineContext = viewModelScope.coroutineContext + Dispatchers.Main
    val ioContext: CoroutineContext = viewModelScope.coroutineContext + Dispatchers.IO

    val finishEvents = MutableLiveData<Event<Unit>>()
    val resultEvents = MutableLiveData<Event<Intent>>()
    val errorEvents = MutableLiveData<Event<Throwable>>()
    val messageEventSource = MutableLiveData<Event<String>>()
    /**
     * The same instance as messageEventSource, exposed as the name that BaseMVVMActivity observes.
     */
    val messageEvents: MutableLiveData<Event<String>> = messageEventSource
    val stateEvents = MutableLiveData<Event<String>>()

    fun postFinish() {
        finishEvents.postValue(Event(Unit))
    }

    fun postMessage(msg: String) {
        messageEventSource.postValue(Event(msg))
    }

    /** The subscriptions of the RxJava 3 calls below, disposed when the view model is cleared. */
    private val disposables = CompositeDisposable()

    /** The same subscriptions, for view models that add their own (LikeTeacherViewModel). */
    val compositeDisposable: CompositeDisposable get() = disposables

    fun <T : Any> subscribeSingle(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        disposables.add(single.subscribe({ onSuccess(it) }, { onError(it) }))
    }

    fun subscribeCompletable(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        disposables.add(completable.subscribe({ onComplete() }, { onError(it) }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
