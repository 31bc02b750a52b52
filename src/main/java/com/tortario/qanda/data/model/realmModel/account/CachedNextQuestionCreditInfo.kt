/*
 * Realm-cached credit types for the next normal and target question, settable only within the
 * module. Each check compares a stored string with CREDIT_TYPE_UNAVAILABLE, so a null type never
 * counts as unavailable.
 */
package com.tortario.qanda.data.model.realmModel.account

import io.realm.RealmObject

open class CachedNextQuestionCreditInfo : RealmObject() {
    var normalQuestionCreditType: String? = null
        internal set
    var targetQuestionCreditType: String? = null
        internal set
    var isFirstUser: Boolean = false
        internal set

    fun isNormalQuestionUnavailable(): Boolean =
        normalQuestionCreditType == CREDIT_TYPE_UNAVAILABLE

    fun isTargetQuestionUnavailable(): Boolean =
        targetQuestionCreditType == CREDIT_TYPE_UNAVAILABLE

    /**
     * Inverse of isNormalQuestionUnavailable, so a null normal type also allows turning the
     * setting off.
     */
    fun getCanSettingOcrButtonOff(): Boolean =
        normalQuestionCreditType != CREDIT_TYPE_UNAVAILABLE

    companion object {
        const val CREDIT_TYPE_FREE_QUESTION = "free_question"
        const val CREDIT_TYPE_MEMBERSHIP = "membership"
        const val CREDIT_TYPE_CREDIT_PACK = "credit_pack"
        const val CREDIT_TYPE_WIFI_CLIENT = "wifi_client"
        const val CREDIT_TYPE_UNAVAILABLE = "unavailable"
    }
}
