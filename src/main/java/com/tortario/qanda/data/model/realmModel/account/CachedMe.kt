/*
 * Realm-cached user account keyed by id, linking student and teacher profiles and garnet balances.
 * Its helpers derive display and eligibility values, treating any missing link as false, zero or a
 * default label.
 */
package com.tortario.qanda.data.model.realmModel.account

import com.tortario.qanda.data.getKoreanStringsYMD
import com.tortario.qanda.data.model.realmModel.RealmString
import com.tortario.qanda.data.model.realmModel.membership.CachedGarnetStatus
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class CachedMe : RealmObject() {

    @PrimaryKey
    var id: Int = 0
    var nickname: String? = null
    var profileImageUrl: String? = null
    var profileBackgroundImageUrl: String? = null
    var createdAt: Date? = null
    var lastLogin: Date? = null
    var studentProfile: CachedStudentProfile? = null
    var otherProfileImageKeys: RealmList<RealmString>? = null
    var googleEmail: String? = null
    var garnetStatus: RealmList<CachedGarnetStatus>? = null
    var teacherProfile: CachedTeacherProfile? = null

    /**
     * Premium comes from either an attached wifi client or a membership whose isPremium is true; a
     * null anywhere on the membership path counts as false.
     */
    fun isPremiumFeatureAvailable(): Boolean {
        return studentProfile?.wifiClient != null ||
                (studentProfile?.normalMembershipStatus?.membership?.isPremium() ?: false)
    }

    fun cannotTargetQuestion(): Boolean =
        studentProfile?.nextQuestionCreditInfo?.isTargetQuestionUnavailable() ?: false

    fun getMyNickName(): String {
        return if (nickname != null && nickname != "") nickname!!
        else "회원님"
    }

    /**
     * A null or empty list gives 0; otherwise the remainingCount of every entry is added.
     */
    fun getTotalGarnet(): Int {
        var totalGarnet = 0
        if (garnetStatus != null && garnetStatus!!.size > 0) {
            for (remainGarnet in garnetStatus!!) {
                totalGarnet += remainGarnet.remainingCount
            }
        }
        return totalGarnet
    }

    /**
     * Compares createdAt with the current date after both pass through getKoreanStringsYMD; a null
     * createdAt means not new.
     */
    fun isNewUser(): Boolean =
        createdAt?.let { getKoreanStringsYMD(it) == getKoreanStringsYMD(Date()) } ?: false
}
