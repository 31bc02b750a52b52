package com.tortario.qanda.domain.account.log

import com.tortario.qanda.domain.account.model.ShareEntry
import com.tortario.qanda.domain.account.model.User

/**
 * Logs log-ins and sign-ups to the analytics trackers.
 */
interface AuthAnalytics {
    fun logLogin(authType: String, user: User)

    fun logSignUp(authType: String, user: User, entry: ShareEntry? = null)
}
