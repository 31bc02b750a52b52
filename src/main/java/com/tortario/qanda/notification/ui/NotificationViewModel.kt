/*
 * Gives the notification screen a paged list plus read and remove actions, and reports each result
 * through public LiveData fields. The Pager builds a NotificationPagingSource from the REST API
 * and adFlow, and caches pages in viewModelScope. adFlow fetches the notification-list banner on
 * the IO dispatcher, wraps it in the matching notification ad model and keeps it in
 * adNotification. The read and remove actions run their use cases in viewModelScope: success posts
 * a ReadActionType, and failure posts the throwable to errorLiveData and logs it.
 */
package com.tortario.qanda.notification.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.notification.source.remote.NotificationRestApi
import com.tortario.qanda.domain.advertisement.common.model.BannerInHouseAd
import com.tortario.qanda.domain.advertisement.common.model.BannerNetworkAd
import com.tortario.qanda.domain.advertisement.common.model.BannerPowerLinkAd
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.GetBannerUseCase
import com.tortario.qanda.domain.notification.model.Notification
import com.tortario.qanda.domain.notification.model.NotificationInHouseAd
import com.tortario.qanda.domain.notification.model.NotificationNetworkAd
import com.tortario.qanda.domain.notification.model.NotificationPowerLinkAd
import com.tortario.qanda.domain.notification.model.NotificationData
import com.tortario.qanda.domain.notification.model.NotificationSelection
import com.tortario.qanda.domain.notification.usecase.ReadNotificationUseCase
import com.tortario.qanda.domain.notification.usecase.RemoveNotificationUseCase
import com.tortario.qanda.domain.notification.usecase.SetBadgeUseCase
import com.tortario.qanda.notification.model.ReadActionType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class NotificationViewModel @Inject constructor(
    private val restApi: NotificationRestApi,
    private val readNotificationUseCase: ReadNotificationUseCase,
    private val removeNotificationUseCase: RemoveNotificationUseCase,
    val setBadgeUseCase: SetBadgeUseCase,
    private val getBannerUseCase: GetBannerUseCase,
) : ViewModel() {
    /**
     * Receives the failure from either readNotification or removeNotification through postValue.
     */
    val errorLiveData = MutableLiveData<Throwable>()
    val removeDoneLiveData = MutableLiveData<Boolean>()
    /**
     * Holds None after a read, ReadAll after a removal, and Select(data) when a
     * SelectNotificationAction runs.
     */
    val readActionLiveData = MutableLiveData<ReadActionType>()
    val readAllActionLiveData = MutableLiveData<Boolean>()

    /**
     * Stays null until a banner is found, so a collection where getBanner returned null lets the
     * next collection ask again.
     */
    private var adNotification: Notification? = null

    // Loads the banner ad once; later collections emit the cached ad notification.
    val adFlow = flow {
        adNotification?.let {
            emit(it)
            return@flow
        } ?: run {
            // A null banner ends the flow without emitting, so the collector gets no ad item.
            getBannerUseCase.getBanner(ScreenName.NOTIFICATION_LIST, null)?.let { ad ->
                adNotification = when (ad) {
                    is BannerInHouseAd -> NotificationInHouseAd(ad)
                    is BannerNetworkAd -> NotificationNetworkAd(ad)
                    is BannerPowerLinkAd -> NotificationPowerLinkAd(ad)
                }
                // The non-null assertion refers to the value assigned just above.
                emit(adNotification!!)
            }
        }

    }.flowOn(Dispatchers.IO)
        .catch {
            // The catch sits after flowOn, so a banner failure is logged and the flow completes
            // empty instead of throwing to its collector.
            Timber.d(it)
        }

    /**
     * Page size is 10. The factory runs for every new PagingSource and passes each one the same
     * adFlow, so a refresh reuses the cached ad.
     */
    val notificationPagingFlow = Pager(PagingConfig(10)) {
        NotificationPagingSource(
            restApi,
            adFlow
        )
    }
        .flow
        .cachedIn(viewModelScope)

    /**
     * [onRead] runs after the read succeeded, after None is posted, so a Select it posts comes last.
     */
    fun readNotification(selection: NotificationSelection, onRead: () -> Unit) {
        viewModelScope.launchCoroutine {
            // The use case returns a result that has onSuccess and onFailure branches, and exactly
            // one of them runs.
            readNotificationUseCase(selection)
                .onSuccess {
                    readActionLiveData.setLiveDataValue(ReadActionType.None)
                    // onRead is skipped when the read fails.
                    onRead()
                }
                .onFailure {
                    errorLiveData.postValue(it)
                    Timber.d(it)
                }
        }
    }

    /**
     * done is not read here. It only reaches removeDoneLiveData after the removal succeeds.
     */
    fun removeNotification(selection: NotificationSelection, done: Boolean) {
        viewModelScope.launchCoroutine {
            removeNotificationUseCase(selection)
                .onSuccess {
                    // The caller's done flag is passed through unchanged on success; ReadAll
                    // tells the screen the removal is done.
                    removeDoneLiveData.setLiveDataValue(done)
                    readActionLiveData.setLiveDataValue(ReadActionType.ReadAll)
                }
                .onFailure {
                    // On failure neither removeDoneLiveData nor readActionLiveData changes.
                    errorLiveData.postValue(it)
                    Timber.d(it)
                }
        }
    }

    /** Marks the selection read, then reports [notificationData] as selected. */
    fun selectNotification(selection: NotificationSelection, notificationData: NotificationData) {
        // Because the action is the onRead callback, a failed read posts no Select.
        readNotification(selection, SelectNotificationAction(this, notificationData))
    }
}
