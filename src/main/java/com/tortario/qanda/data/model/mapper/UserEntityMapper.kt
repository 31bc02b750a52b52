/*
 * Converts the domain user tree rooted at Me into Realm cache objects, descending through the
 * student and teacher profiles, membership statuses, Wi-Fi client, university and credit or garnet
 * statuses. Each conversion creates a fresh cached instance with apply and copies fields across
 * one by one. Nested objects go through the private toCached extensions, and lists go through the
 * public RealmList helpers. A null nested value stays null, while a few scalar fields get defaults
 * so that they are never cached as null. The extensions are members of this class, so callers need
 * a mapper instance in scope, as in with(mapper) { me.toCached() }.
 */
package com.tortario.qanda.data.model.mapper

import com.tortario.domain.entity.membership.GarnetStatus
import com.tortario.domain.entity.membership.Membership
import com.tortario.domain.entity.membership.MembershipStatus
import com.tortario.domain.entity.membership.QuestionCreditStatus
import com.tortario.domain.entity.membership.WifiClient
import com.tortario.domain.entity.user.Me
import com.tortario.domain.entity.user.NextQuestionCreditInfo
import com.tortario.domain.entity.user.StudentProfile
import com.tortario.domain.entity.user.TeacherProfile
import com.tortario.domain.entity.user.University
import com.tortario.qanda.data.model.realmModel.RealmString
import com.tortario.qanda.data.model.realmModel.account.CachedMe
import com.tortario.qanda.data.model.realmModel.account.CachedNextQuestionCreditInfo
import com.tortario.qanda.data.model.realmModel.account.CachedStudentProfile
import com.tortario.qanda.data.model.realmModel.account.CachedTeacherProfile
import com.tortario.qanda.data.model.realmModel.account.CachedUniversity
import com.tortario.qanda.data.model.realmModel.membership.CachedGarnetStatus
import com.tortario.qanda.data.model.realmModel.membership.CachedMembership
import com.tortario.qanda.data.model.realmModel.membership.CachedMembershipStatus
import com.tortario.qanda.data.model.realmModel.membership.CachedQuestionCreditStatus
import com.tortario.qanda.data.model.realmModel.membership.CachedWifiClient

import io.realm.RealmList

class UserEntityMapper {

    fun Me.toCached() = CachedMe().apply {
        // Inside apply, a bare this is the new cached object, so this@toCached is needed to read
        // from the domain receiver.
        id = this@toCached.id
        googleEmail = this@toCached.googleEmail
        nickname = this@toCached.nickname
        profileImageUrl = this@toCached.profileImageUrl
        // A null list stays null through ?.let, and an empty list also ends up null through
        // toRealmString.
        otherProfileImageKeys = this@toCached.otherProfileImageKeys
            ?.let { list -> toRealmString(list) }
        profileBackgroundImageUrl = this@toCached.profileBackgroundImageUrl
        studentProfile = this@toCached.studentProfile?.toCached()
        teacherProfile = this@toCached.teacherProfile?.toCached()
        lastLogin = this@toCached.lastLogin
        // A null or empty garnet list is cached as null, and each entry is converted with
        // GarnetStatus.toCached.
        garnetStatus = this@toCached.garnetStatus?.let { list ->
            toCachedGarnetStatus(list)
        }
        createdAt = this@toCached.createdAt
    }

    private fun StudentProfile.toCached() = CachedStudentProfile().apply {
        grade = this@toCached.grade
        normalMembershipStatus = this@toCached.normalMembershipStatus?.toCached()
        wifiClient = this@toCached.wifiClient?.toCached()
        // The question credit and membership status lists follow the same rule: a null or empty
        // list is stored as null.
        questionCreditStatus = this@toCached.questionCreditStatus?.let { list -> toCachedQuestionCreditStatus(list) }
        nextQuestionCreditInfo = this@toCached.nextQuestionCreditInfo?.toCached()
        normalMembershipStatuses = this@toCached.normalMembershipStatuses?.let { list ->
            toCachedMembershipStatus(list)
        }
    }

    private fun TeacherProfile.toCached() = CachedTeacherProfile().apply {
        selfIntro = this@toCached.selfIntro
        university = this@toCached.university?.toCached()
        major = this@toCached.major
        curricularGarnet = this@toCached.curricularGarnet
        extracurricularGarnet = this@toCached.extracurricularGarnet
        universityVerified = this@toCached.isUniversityVerified
        point = this@toCached.point
        receiveTargetedQuestion = this@toCached.receiveTargetedQuestion
    }

    private fun NextQuestionCreditInfo.toCached() = CachedNextQuestionCreditInfo().apply {
        firstUser = this@toCached.isFirstUser
        normalQuestionCreditType = this@toCached.normalQuestionCreditType
        targetQuestionCreditType = this@toCached.targetQuestionCreditType
    }

    private fun MembershipStatus.toCached() = CachedMembershipStatus().apply {
        membership = this@toCached.membership?.toCached()
        createdAt = this@toCached.createdAt
        expireAt = this@toCached.expireAt
        lastExpireAt = this@toCached.lastExpireAt
        startAt = this@toCached.startAt
        // Null fields are replaced with defaults here: a count of 0, an empty name and a cancel
        // flag of false. After caching, a missing count cannot be told apart from a real zero.
        availableQuestionCount = this@toCached.availableQuestionCount ?: 0
        name = this@toCached.name ?: ""
        isScheduleCanceled = this@toCached.isScheduleCanceled ?: false
    }

    private fun Membership.toCached() = CachedMembership().apply {
        code = this@toCached.code
        description = this@toCached.description
        premium = this@toCached.isPremium
        unlimited = this@toCached.isUnlimited
    }

    private fun WifiClient.toCached() = CachedWifiClient().apply {
        id = this@toCached.id
        name = this@toCached.name
    }

    /**
     * Unlike the other single-object converters, this one is public, so a University can be cached
     * outside a Me tree.
     */
    fun University.toCached() = CachedUniversity().apply {
        // A missing university id is stored as 0.
        id = this@toCached.id ?: 0
        name = this@toCached.name
        image = this@toCached.image
        background = this@toCached.background
        description = this@toCached.description
    }

    private fun GarnetStatus.toCached() = CachedGarnetStatus().apply {
        remainingCount = this@toCached.remainingCount
        createdAt = this@toCached.createdAt
        expireAt = this@toCached.expireAt
    }

    private fun QuestionCreditStatus.toCached() = CachedQuestionCreditStatus().apply {
        remainingCount = this@toCached.remainingCount
        createdAt = this@toCached.createdAt
        expireAt = this@toCached.expireAt
    }

    // Empty lists are stored as null
    fun toRealmString(list: List<String>): RealmList<RealmString>? {
        // For example, listOf("a", "b") gives a RealmList of two RealmString entries in the same
        // order.
        if (list.isEmpty()) return null
        return RealmList<RealmString>().apply {
            list.forEach { imageKey ->
                add(RealmString(imageKey))
            }
        }
    }

    /**
     * Each element goes through MembershipStatus.toCached, so every cached status gets that
     * converter's defaults, and the list order is preserved.
     */
    fun toCachedMembershipStatus(list: List<MembershipStatus>): RealmList<CachedMembershipStatus>? {
        if (list.isEmpty()) return null
        return RealmList<CachedMembershipStatus>().apply {
            list.forEach { membershipStatus ->
                this.add(membershipStatus.toCached())
            }
        }
    }

    /**
     * Elements are converted one to one in list order, with no defaults applied.
     */
    fun toCachedGarnetStatus(list: List<GarnetStatus>): RealmList<CachedGarnetStatus>? {
        if (list.isEmpty()) return null
        return RealmList<CachedGarnetStatus>().apply {
            list.forEach { garnetStatus ->
                this.add(garnetStatus.toCached())
            }
        }
    }

    /**
     * Same shape as the garnet helper: an empty list returns null, and otherwise each entry is
     * mapped in order.
     */
    fun toCachedQuestionCreditStatus(list: List<QuestionCreditStatus>): RealmList<CachedQuestionCreditStatus>? {
        if (list.isEmpty()) return null
        return RealmList<CachedQuestionCreditStatus>().apply {
            list.forEach { questionCreditStatus ->
                this.add(questionCreditStatus.toCached())
            }
        }
    }
}
