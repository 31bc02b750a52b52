/*
 * Declares the current user's operations: profile and nickname updates, school info, coins,
 * memberships, configuration, agreement, password, withdrawal and session clearing. The current
 * user is exposed as a StateFlow that non-suspending readers such as GetMeUseCase read
 * synchronously, while most reads and every update are suspend calls.
 */
package com.tortario.qanda.domain.account.repository

import com.tortario.qanda.domain.account.model.ActiveMembership
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.common.model.CameraSample
import com.tortario.qanda.domain.membership.model.MembershipModel
import com.tortario.qanda.domain.membership.model.MembershipStatus
import com.tortario.qanda.domain.membership.model.StarterPackStatus
import com.tortario.qanda.domain.review.model.ReviewState
import com.tortario.qanda.domain.school.model.UpdateSchoolInfo
import com.tortario.qanda.domain.student.model.MeConfiguration
import com.tortario.qanda.domain.student.model.SendableProfile
import java.io.Serializable
import kotlinx.coroutines.flow.StateFlow

interface MeRepository {
    suspend fun isPremium(): Boolean
    suspend fun getMeInfo(): CameraSample
    /**
     * The value type is nullable; GetMeUseCase treats a null value as an error via checkNotNull.
     */
    fun observeUser(): StateFlow<User?>
    fun getUserId(): Int
    suspend fun getUserName(): String
    suspend fun getUserInfo(): User
    suspend fun getProfile(): Serializable?
    suspend fun syncUser()
    suspend fun getSchoolInfo()
    /**
     * GetMyCoinUseCase always passes true for useCache.
     */
    suspend fun getCoin(useCache: Boolean): Long
    suspend fun getMembershipList(): List<MembershipModel>
    suspend fun getMembershipStatus(): MembershipStatus
    suspend fun getStarterPackStatus(): StarterPackStatus
    suspend fun updateProfile(body: SendableProfile): User
    suspend fun updateNickname(value: String)
    suspend fun updateGrade(grade: Int)
    suspend fun updateSchoolInfo(updateSchoolInfo: UpdateSchoolInfo)
    suspend fun getConfiguration(): MeConfiguration?
    suspend fun updateConfiguration(value: MeConfiguration)
    suspend fun resendEmail()
    suspend fun updateAgreement(token: String, isMarketingAgreed: Boolean)
    suspend fun updatePassword(newPassword: String, confirmPassword: String)
    suspend fun withdraw()
    suspend fun setPhone(phone: String?)
    suspend fun setSchoolId(schoolId: Int?)
    suspend fun getSchoolId(): Int?
    fun logout()
    fun clearUser()
    fun clearSession()
    fun resetCache()
    fun hasSchool(): Boolean
    suspend fun isAgreed(): Boolean
    suspend fun getActiveMembership(): ActiveMembership
    suspend fun loadProfile(): ReviewState
    /**
     * Returns the same type as getMembershipList; GetMembershipUseCase calls this one.
     */
    suspend fun getMemberships(): List<MembershipModel>
    suspend fun deleteAccount()
    suspend fun refreshUser()
}
