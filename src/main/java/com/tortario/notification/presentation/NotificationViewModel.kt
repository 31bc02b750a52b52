/*
 * Exposes notification paging data to the UI as LiveData, with pages of ten fetched through
 * NotificationPagingSource.
 */
package com.tortario.notification.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import com.tortario.qanda.data.notification.source.remote.NotificationRestApi
import com.tortario.qanda.domain.notification.model.NotificationData

class NotificationViewModel(
    private val notificationRestApi: NotificationRestApi
) : ViewModel() {

    /**
     * Each call builds a new Pager and stream, so a second call starts again from page one;
     * cachedIn keeps the loaded pages for as long as the ViewModel lives.
     */
    fun loadNotifications(): LiveData<PagingData<NotificationData>> {
        return Pager(
            PagingConfig(pageSize = 10)
        ) { NotificationPagingSource(notificationRestApi) }
            .liveData
            .cachedIn(viewModelScope)
    }
}
