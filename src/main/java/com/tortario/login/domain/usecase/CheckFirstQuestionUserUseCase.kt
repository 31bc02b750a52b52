package com.tortario.login.domain.usecase

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

/**
 * 첫 질문 사용자 여부를 조회해 LocalStore 에 저장한다. 실패하면 false 로 저장한다.
 */
internal class CheckFirstQuestionUserUseCase @Inject constructor(
    private val localStore: LocalStore,
    private val meRepository: MeRepository,
) {
    suspend operator fun invoke(): Result<Boolean> {
        return runCatching { meRepository.isAgreed() }.also {
            // A failure is stored as false, but the returned Result still carries the exception.
            localStore.putBoolean("is_first_question_user", it.getOrDefault(false))
        }
    }
}
