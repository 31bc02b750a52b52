/*
 * Realm-persisted garnet balance: a remaining count plus nullable creation, start and expiry
 * dates.
 */
package com.tortario.qanda.data.model.realmModel.membership

import io.realm.RealmObject
import java.util.Date

open class CachedGarnetStatus : RealmObject() {
    var remainingCount: Int = 0
    var createdAt: Date? = null
    var expireAt: Date? = null
    var startAt: Date? = null
}
