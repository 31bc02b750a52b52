/*
 * Realm-cached student profile holding grade, wifi client, question credit packs and membership
 * statuses. getTotalRemainingCredit adds credit pack counts to the current membership's available
 * count, and getExpectedNormalMembershipStatuses runs a Realm query over the stored status list
 * that drops entries matching the current expiry. Missing values fall back to fixed Korean labels
 * for display.
 */
package com.tortario.qanda.data.model.realmModel.account

import com.tortario.qanda.data.model.realmModel.membership.CachedMembershipStatus
import com.tortario.qanda.data.model.realmModel.membership.CachedQuestionCreditStatus
import com.tortario.qanda.data.model.realmModel.membership.CachedWifiClient
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort

open class CachedStudentProfile : RealmObject() {
    var grade: Int? = null
    var wifiClient: CachedWifiClient? = null
    var questionCreditStatus: RealmList<CachedQuestionCreditStatus>? = null
    var nextQuestionCreditInfo: CachedNextQuestionCreditInfo? = null
    var normalMembershipStatus: CachedMembershipStatus? = null
    var normalMembershipStatuses: RealmList<CachedMembershipStatus>? = null
    /**
     * A null grade yields the fixed unset label instead of the text of the number.
     */
    fun getGradeString(): String {
        return if (grade != null) grade.toString()
        else "미설정"
    }

    /**
     * Example: credit entries with 3 and 2 remaining plus a membership with 5 available give 10; a
     * null list or null membership adds nothing.
     */
    fun getTotalRemainingCredit(): Int {
        var totalRemainingCredit = 0
        if (questionCreditStatus != null) {
            for (i in questionCreditStatus!!.indices) {
                totalRemainingCredit += questionCreditStatus!![i]!!.remainingCount
            }
        }
        if (normalMembershipStatus != null) {
            totalRemainingCredit += normalMembershipStatus!!.availableQuestionCount
        }
        return totalRemainingCredit
    }

    // Membership statuses other than the current one, ordered by expiry date
    fun getExpectedNormalMembershipStatuses(): RealmList<CachedMembershipStatus> {
        var results: RealmResults<CachedMembershipStatus>? = null
        if (normalMembershipStatuses != null) {
            val query = normalMembershipStatuses!!.where()
            if (query != null) {
                // Without a current normalMembershipStatus every status is kept.
                // Drops every status sharing the current expireAt, not just the current entry.
                val current = normalMembershipStatus
                val query2 = if (current != null) query.notEqualTo(
                    "expireAt",
                    current.expireAt
                ) else query
                if (query2 != null) {
                    // Example: stored expiries A < B < C with the current status expiring at B
                    // give [A, C].
                    results = query2.findAll()?.sort("expireAt", Sort.ASCENDING)
                }
            }
        }
        // Results are copied into a fresh RealmList so callers get a list instead of live
        // RealmResults; with no stored list the result is empty.
        val list = RealmList<CachedMembershipStatus>()
        if (results != null) {
            list.addAll(results.subList(0, results.size)!!)
        }
        return list
    }

    /**
     * Falls back to a fixed label when there is no current membership or its name is null.
     */
    fun getMembershipStatusName(): String = (
            normalMembershipStatus?.membershipName ?: "이용권 상태 없음"
            )
}
