/*
 * Realm-persisted membership state with dates, a linked product, and question count.
 */
package com.tortario.qanda.data.model.realmModel.membership

import io.realm.RealmObject
import java.util.Date

open class CachedMembershipStatus : RealmObject() {
    var expireAt: Date? = null
    var membership: CachedMembership? = null
    var createdAt: Date? = null
    var startAt: Date? = null
    var isScheduleCanceled: Boolean = false

    var name: String
    var membershipName: String

    var lastExpireAt: Date? = null
    var availableQuestionCount: Int = 0

    /**
     * This runs at construction, while name is empty and membership is still null, so
     * membershipName starts as " : "; it is not recomputed later.
     */
    init {
        name = ""
        membershipName = "$name : ${membership?.description ?: ""}"
    }
}
