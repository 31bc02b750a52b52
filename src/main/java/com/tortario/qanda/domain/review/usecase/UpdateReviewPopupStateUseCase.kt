/*
 * Decides whether the review popup should show and, when asked, advances the stored review state.
 * The state comes from meRepository.loadProfile(). Eligibility combines a locale and membership
 * check with time gates read from reviewRepository, and the result pairs that decision with the
 * state as loaded. Writes go only through meRepository.updateNickname with the state's API string,
 * the same path saveReviewState uses.
 */
package com.tortario.qanda.domain.review.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.membership.usecase.GetMembershipUserStatusUseCase
import com.tortario.qanda.domain.qna.usecase.IsMembershipProductUseCase
import com.tortario.qanda.domain.review.model.ReviewState
import com.tortario.qanda.domain.review.model.toApiString
import com.tortario.qanda.domain.review.repository.ReviewRepository
import java.util.Date
import javax.inject.Inject

class UpdateReviewPopupStateUseCase @Inject constructor(
    private val meRepository: MeRepository,
    private val localeRepository: LocaleRepository,
    private val reviewRepository: ReviewRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val isCoinMembershipUserUseCase: IsMembershipProductUseCase,
    private val getMembershipUserStatus: GetMembershipUserStatusUseCase
) : CoroutinesUseCase<Boolean, Pair<Boolean, ReviewState>> {
    /**
     * When parameters is false the call only checks eligibility; when true, an eligible result
     * also persists the next state.
     */
    override suspend fun suspendExecute(parameters: Boolean): Pair<Boolean, ReviewState> {
        val reviewState = meRepository.loadProfile()
        val isNotKorea = localeRepository.getAppLocale() != AppLocale.KOREAN
        // 한국이 아니면 멤버십 확인 없이 노출 대상
        val isSubscribed = isNotKorea || isCoinMembershipUserUseCase().getOrDefault(false).let {
            when (it) {
                // A membership user in the Korean locale counts only with a current subscription
                // outside the trial period; a null subscription gives false.
                true -> getMembershipUserStatus.invoke().currentSubscription?.isTrialPeriod == false
                false -> true
            }
        }

        // REFUSED skips every check and always returns false.
        if (reviewState !is ReviewState.REFUSED) {
            var isShowPopup = when (reviewState) {
                is ReviewState.REVIEWED,
                is ReviewState.OLD -> {
                    // 120일이 지났는지 여부
                    val time = Date(reviewRepository.getEntryCount()).time
                    // The value from getEntryCount is read as epoch milliseconds; for example, 0
                    // plus the 120-day offset is long past, so the popup is eligible.
                    time + 10368000000L < Date().time
                }
                else -> true
            }

            if (isShowPopup && reviewState is ReviewState.SHOW_SECOND) {
                // 일주일이 지났는지 여부
                val time = Date(reviewRepository.getLastReviewTime()).time
                isShowPopup = time + 604800000L < Date().time
            }

            if (isShowPopup && isSubscribed) {
                // This check-only path reports eligibility without writing anything.
                if (!parameters) {
                    return true to reviewState
                }

                // NEVER_REVIEWED and OLD move to SHOW_FIRST, REVIEWED moves to REVIEWED_SECOND,
                // and other states are left as stored; the returned state is still the one loaded
                // before this write.
                when (reviewState) {
                    is ReviewState.NEVER_REVIEWED,
                    is ReviewState.OLD ->
                        meRepository.updateNickname(ReviewState.SHOW_FIRST.toApiString())
                    is ReviewState.REVIEWED ->
                        meRepository.updateNickname(ReviewState.REVIEWED_SECOND.toApiString())
                    else -> {}
                }

                return true to reviewState
            }
        }
        return false to reviewState
    }

    // Stores the state in the profile the same way suspendExecute advances it.
    suspend fun saveReviewState(reviewState: ReviewState) =
        meRepository.updateNickname(reviewState.toApiString())
}
