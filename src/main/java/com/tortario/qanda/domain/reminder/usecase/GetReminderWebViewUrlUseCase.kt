package com.tortario.qanda.domain.reminder.usecase

import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The reminder web page's base address, from the remote configs (ReminderViewModel appends
 * "/question?reminder_id=..&grade=.."). A missing or blank address fails the Single.
 */
class GetReminderWebViewUrlUseCase @Inject constructor(
    private val remoteConfigsRepository: RemoteConfigsRepository
) {
    operator fun invoke(input: Unit): Single<String> = Single.fromCallable {
        remoteConfigsRepository.getString(REMOTE_CONFIG_KEY_REMINDER_WEB_URL).trimEnd('/')
            .takeIf { it.isNotBlank() } ?: error("no reminder web address in the remote configs")
    }

    companion object {
        private const val REMOTE_CONFIG_KEY_REMINDER_WEB_URL = "reminderWebViewUrl"
    }
}
