/*
 * Declares how to load the current user and the first-user flag in a caller's scope, expose the
 * user, and log out.
 */
package com.tortario.qanda.baseapp.ui

import androidx.lifecycle.LiveData
import com.tortario.qanda.domain.account.model.User
import kotlinx.coroutines.CoroutineScope

interface AccountInfoViewModelDelegate {
    fun emitIsFirstUser(scope: CoroutineScope)

    val me: LiveData<User>

    fun emitMe(scope: CoroutineScope)

    fun logout()
}
