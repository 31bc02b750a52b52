/*
 * Loads a list of content items and a pre-reservation result through injected use cases and
 * republishes them as read-only LiveData. Before the list is published, each item gets the same
 * click handler, and a click pushes that item's content into selected. Both requests send any
 * error to errorEvents wrapped in an Event, and the matching LiveData keeps its previous value.
 */
package com.tortario.original.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import livedata.asLiveData
import livedata.mutableLiveData
import com.tortario.original.main.network.OriginalContent
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import content.AccountInfoViewModelDelegate
import content.OriginalContentUseCase
import reservation.OriginalPreReservationUseCase
import reservation.StringUtils

@HiltViewModel
class OriginalViewModel @Inject constructor(
    private val originalPreReservationUseCase: OriginalPreReservationUseCase,
    private val originalContentUseCase: OriginalContentUseCase
) : BaseViewModelV2() {

    /**
     * The mutable backing fields are written only inside this class; observers see them through
     * the LiveData views below.
     */
    private val _mutableContents: MutableLiveData<List<AccountInfoViewModelDelegate>> = mutableLiveData()
    val contents: LiveData<List<AccountInfoViewModelDelegate>> = _mutableContents.asLiveData()

    private val _mutableSelected: MutableLiveData<OriginalContent> = mutableLiveData()
    val selected: LiveData<OriginalContent> = _mutableSelected.asLiveData()

    // Shared click handler bound to every loaded item; publishes the clicked item's content.
    private val onClicked by lazy {
        { original: AccountInfoViewModelDelegate -> _mutableSelected.value = original.getOriginalContent() }
    }

    private val _mutableTypeform: MutableLiveData<StringUtils> = mutableLiveData()
    val typeform: LiveData<StringUtils> = _mutableTypeform.asLiveData()

    fun goToTypeform() {
        // Every call starts a new request, and each success replaces the published typeform value.
        subscribeSingle(originalPreReservationUseCase(Unit),
            onSuccess = { _mutableTypeform.value = it }, onError = { errorEvents.value = Event(it) })
    }

    fun requestOriginalContent() {
        // Handlers are bound before the list is assigned, so observers never get items that cannot
        // be clicked yet.
        subscribeSingle(originalContentUseCase(Unit),
            onSuccess = {
                it.forEach { model ->
                    model.bindClickHandler(onClicked)
                }
                _mutableContents.value = it
            },
            onError = {
                errorEvents.value = Event(it)
            })
    }
}
