/*
 * Holds the chat screen's state as LiveData: a growing list of chat message states, separate
 * channels for dot-animation, image, search-result, solver-result and concepts commands, and a
 * failure message. Producers push values through the set and add methods, and views register
 * observers through the matching observe methods, bound to the owner field. The owner must be
 * assigned before any observe call, or the registration is skipped. Values are assigned through
 * LiveData.value, so these setters must run on the main thread.
 */
package com.tortario.qanda.presenetation.qandaSearch

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.tortario.domain.entity.chatSearch.ReceiveInstantCommand

class QandaChatViewModel: ViewModel() {
    /**
     * Lifecycle scope for every observe call here; while it is null, the observe methods register
     * nothing.
     */
    var owner: LifecycleOwner? = null

    private val chatBases = MutableLiveData<List<ChatMessageItemState>>()

    fun addChatMessageItemState(chatBase: ChatMessageItemState) {
        // Appends to the current list itself and re-posts it
        val currentList = (chatBases.value ?: ArrayList<ChatMessageItemState>()) as MutableList<ChatMessageItemState>
        currentList.add(chatBase)
        chatBases.value = currentList
    }

    fun observeChatMessageItemStates(observer: Observer<List<ChatMessageItemState>>) {
        // Without an owner the observer is dropped with no error.
        owner?.let {
            chatBases.observe(it, observer)
        }
    }

    /**
     * Like the other command holders, this keeps only the latest command; an observer added later
     * receives that last value once it is active.
     */
    private val updateDotAnimationCommand = MutableLiveData<ReceiveInstantCommand>()

    fun setUpdateDotAnimationCommand(command: ReceiveInstantCommand) {
        updateDotAnimationCommand.value = command
    }

    fun observeUpdateDotAnimationCommand(observer: Observer<ReceiveInstantCommand>) {
        owner?.let {
            updateDotAnimationCommand.observe(it, observer)
        }
    }

    private val updateImageCommand = MutableLiveData<ReceiveInstantCommand>()

    fun setUpdateImageCommand(command: ReceiveInstantCommand) {
        updateImageCommand.value = command
    }

    fun observeUpdateImageCommand(observer: Observer<ReceiveInstantCommand>) {
        owner?.let {
            updateImageCommand.observe(it, observer)
        }
    }

    private val updateSearchResultCommand = MutableLiveData<ReceiveInstantCommand>()

    fun setUpdateSearchResultCommand(command: ReceiveInstantCommand) {
        updateSearchResultCommand.value = command
    }

    fun observeUpdateSearchResultCommand(observer: Observer<ReceiveInstantCommand>) {
        owner?.let {
            updateSearchResultCommand.observe(it, observer)
        }
    }

    private val updateSolverResultCommand = MutableLiveData<ReceiveInstantCommand>()

    fun setUpdateSolverResultCommand(command: ReceiveInstantCommand) {
        updateSolverResultCommand.value = command
    }

    fun observeUpdateSolverResultCommand(observer: Observer<ReceiveInstantCommand>) {
        owner?.let {
            updateSolverResultCommand.observe(it, observer)
        }
    }

    private val expressionFailedMessage = MutableLiveData<String>()

    /**
     * A null message is stored and delivered to observers as null.
     */
    fun setExpressionFailedMessage(message: String?) {
        expressionFailedMessage.value = message
    }

    fun observeExpressionFailedMessage(observer: Observer<String>) {
        owner?.let {
            expressionFailedMessage.observe(it, observer)
        }
    }

    private val updateConceptsCommand = MutableLiveData<ReceiveInstantCommand>()

    fun setUpdateConceptsCommand(command: ReceiveInstantCommand) {
        updateConceptsCommand.value = command
    }

    /**
     * Same owner rule as the other observe methods: nothing is registered until owner is set.
     */
    fun observeUpdateConceptsCommand(observer: Observer<ReceiveInstantCommand>) {
        owner?.let {
            updateConceptsCommand.observe(it, observer)
        }
    }
}
