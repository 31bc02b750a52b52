/*
 * Relays two LiveData event streams: Int-tagged Command pairs and bare completion signals, each
 * written only through its post method and exposed read-only.
 */
package com.tortario.question.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.post

class AskQuestionCallbackViewModel : ViewModel() {
    private val _commands = MutableLiveData<Pair<Int, Command>>()
    val commands: LiveData<Pair<Int, Command>> get() = _commands

    private val _completions = MutableLiveData<Unit>()
    /**
     * Carries Unit, so observers learn only that a completion happened.
     */
    val completions: LiveData<Unit> get() = _completions

    fun postCommand(command: Pair<Int, Command>) {
        _commands.post(command)
    }

    fun postCompletion() {
        _completions.post(Unit)
    }
}
