/*
 * Keeps one AccountSaveModel in memory, null until assigned, shared within the @Singleton scope.
 */
package com.tortario.qanda.data.account.source.cache

import com.tortario.qanda.domain.account.model.AccountSaveModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountCached @Inject constructor() {
    var accountSaveModel: AccountSaveModel? = null
}
