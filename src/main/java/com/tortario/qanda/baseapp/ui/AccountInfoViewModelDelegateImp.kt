/*
 * Loads the current user and a first-user flag through use cases and stores each result as a
 * Response in LiveData. Mediator LiveData pass on only successful responses with non-null data, so
 * a failure leaves the last good value in place. The user stream is observed from init, and each
 * user that passes sends its id, and its grade when it has one, to the Firebase tracker. Nothing
 * loads until a caller invokes emitMe or emitIsFirstUser with its own scope.
 */
package com.tortario.qanda.baseapp.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.tortario.qanda.baseapp.model.NetworkStatus
import com.tortario.qanda.baseapp.model.Response
import com.tortario.qanda.baseapp.util.UserProperty
import com.tortario.qanda.data.analytics.qandaLogger
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.model.hasGrade
import com.tortario.qanda.domain.account.usecase.IsFirstUserUseCase
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class AccountInfoViewModelDelegateImp @Inject constructor(
    @FirebaseEvent private val firebaseTracker: Tracker,
    private val isFirstUserUseCase: IsFirstUserUseCase,
    private val refreshMe: RefreshMeUseCase,
) : AccountInfoViewModelDelegate {

    private val meResponse = MutableLiveData<Response<User>>()

    // Only successful responses that carry data are passed on
    override val me: LiveData<User> = MediatorLiveData<Response<User>?>().apply {
        addSource(meResponse) { response ->
            if (response != null && response.networkStatus == NetworkStatus.SUCCESS && response.data != null) {
                value = response
            }
        }
    }.map { response ->
        requireNotNull(response?.data)
    }

    private val isFirstUserResponse = MutableLiveData<Response<Boolean>>()

    /**
     * Filtered the same way as me, then mapped to a Boolean that is also recorded as a logger
     * custom key; after the filter, the Boolean equals the data value.
     */
    private val isFirstUser = MediatorLiveData<Response<Boolean>?>().apply {
        addSource(isFirstUserResponse) { response ->
            if (response != null && response.networkStatus == NetworkStatus.SUCCESS && response.data != null) {
                value = response
            }
        }
    }.map { response ->
        requireNotNull(response)
        (response.networkStatus == NetworkStatus.SUCCESS && response.data == true)
            .also {
                qandaLogger.setCustomKey("Is First User", it.toString())
            }
    }

    init {
        // observeForever needs no lifecycle owner, so tracker updates run for every user that
        // passes the filter.
        me.observeForever { me ->
            firebaseTracker.setUserId(me.userId.toString())
            if (me.hasGrade) {
                firebaseTracker.setUserProperty(UserProperty.GRADE.key, me.grade.toString())
            }
        }
    }

    override fun emitIsFirstUser(scope: CoroutineScope) {
        scope.launch {
            // On failure, an error response is stored and logged, but the filter drops it, so
            // isFirstUser keeps its previous value.
            isFirstUserUseCase().fold(
                onSuccess = {
                    isFirstUserResponse.value = Response.success(it)
                },
                onFailure = {
                    isFirstUserResponse.value = Response.error(it)
                    Timber.e(it)
                }
            )
        }
    }

    override fun emitMe(scope: CoroutineScope) {
        scope.launch {
            // runCatching turns a throw from refreshMe into an error response, which the filter
            // then keeps out of me.
            runCatching {
                refreshMe.refreshMe()
            }.fold(
                onSuccess = {
                    meResponse.value = Response.success(it)
                },
                onFailure = {
                    meResponse.value = Response.error(it)
                }
            )
        }
    }

    override fun logout() {
        // Stores a successful true, which passes the filter, so isFirstUser becomes true. This
        // uses setValue, so it must run on the main thread.
        isFirstUserResponse.value = Response.success(true)
    }
}
