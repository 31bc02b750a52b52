/*
 * Starts five concurrent jobs that refresh login-related data (first-question status, community
 * availability, user experiments, academy profile and a coin-mission remote-config switch), then
 * suspends until all of them finish. Each job is independent, and most log a failed result instead
 * of passing it back to the caller.
 */
package com.tortario.login.ui

import android.annotation.SuppressLint
import com.tortario.login.domain.usecase.CheckFirstQuestionUserUseCase
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.academy.usecase.FetchAcademyUserProfileUseCase
import com.tortario.qanda.domain.community.usecase.FetchCommunityAvailableUseCase
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.remoteconfig.usecase.FetchUserExperimentsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class LoginInitializer @Inject internal constructor(
    private val checkFirstQuestionUserUseCase: CheckFirstQuestionUserUseCase,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val localStore: LocalStore,
    private val fetchCommunityAvailableUseCase: FetchCommunityAvailableUseCase,
    private val fetchAcademyUserProfileUseCase: FetchAcademyUserProfileUseCase,
    private val fetchUserExperimentsUseCase: FetchUserExperimentsUseCase,
) {
    /**
     * Created once per instance on Dispatchers.IO and separate from the caller's scope, so the
     * launched work runs on IO threads.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    @SuppressLint("CheckResult")
    suspend fun initialize(isSignUp: Boolean) {
        // Collects every launched job so joinAll below can wait for all five.
        val jobs = mutableListOf<Job>()
        jobs.add(
            scope.launchCoroutine {
                checkFirstQuestionUserUseCase.invoke()
                    .onFailure {
                        Logger.d(it)
                    }
            }
        )

        jobs.add(
            scope.launchCoroutine {
                // This job does not inspect or log the fetch result.
                fetchCommunityAvailableUseCase.fetch()
            }
        )

        jobs.add(
            scope.launchCoroutine {
                fetchUserExperimentsUseCase()
                    .onFailure { Logger.d(it) }
            }
        )

        jobs.add(
            scope.launchCoroutine {
                fetchAcademyUserProfileUseCase.invoke()
                    .onFailure {
                        Logger.d(it)
                    }
            }
        )

        jobs.add(
            scope.launchCoroutine {
                val result = runCatching {
                    // runCatching turns an exception from the remote-config read into a failed
                    // Result, which is logged below.
                    remoteConfigsRepository.getBoolean("coinMissionSwitch")
                }
                result.onSuccess { isTrue ->
                    localStore.putBoolean("switch_coin_mission", isTrue)
                    // The sign-up flag is only ever set to true here. For example, a true switch
                    // with isSignUp false stores only switch_coin_mission and leaves any earlier
                    // sign-up value unchanged.
                    if (isTrue && isSignUp) {
                        localStore.putBoolean("switch_coin_mission_sign_up", true)
                    }
                }.onFailure {
                    Logger.d(it)
                }
            }
        )
        // Suspends until every job completes. Completion order is not fixed, so no job relies on
        // another's output.
        jobs.joinAll()
    }
}
