/*
 * Realm-persisted question credit balance: a remaining count with nullable creation and expiry
 * dates.
 */
package com.tortario.qanda.data.model.realmModel.membership

import io.realm.RealmObject
import java.util.Date

open class CachedQuestionCreditStatus : RealmObject() {
    var remainingCount: Int = 0
    var createdAt: Date? = null
    var expireAt: Date? = null
}
