/*
 * Decides whether to show the ads-premium event notice: only when the user has no current
 * subscription and the event notice is enabled, with any failure treated as "don't show".
 */
package com.tortario.qanda.domain.notice.usecase

import com.tortario.qanda.domain.membership.usecase.GetMembershipUserStatusUseCase
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import javax.inject.Inject

class NeedsShowAdsPremiumNoticeUseCase @Inject constructor(
    private val noticeEventRepository: NoticeEventRepository,
    private val getMembershipUserStatusUseCase: GetMembershipUserStatusUseCase,
) {
    suspend operator fun invoke(): Boolean = runCatching {
        // The && short-circuits, so the repository is queried only when no subscription is
        // present.
        getMembershipUserStatusUseCase().currentSubscription == null &&
                noticeEventRepository.isEventNoticeEnabled()
    }.getOrDefault(false)
}
