/*
 * Realm-persisted membership product with a description, premium and unlimited flags, and a code.
 */
package com.tortario.qanda.data.model.realmModel.membership

import io.realm.RealmObject

open class CachedMembership : RealmObject() {
    var description: String? = null
    var isPremium: Boolean = false
    var isUnlimited: Boolean = false
    var code: String? = null

    /**
     * True when the code contains "schedule" in any letter case; a null code gives false.
     */
    fun isScheduledProduct(): Boolean = code?.toLowerCase()?.contains("schedule") ?: false
}
