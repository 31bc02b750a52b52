/*
 * Keeps one-time camera hint flags as booleans in the SharedPreferences held by CameraPreference.
 * A flag reads as true, meaning the hint is still to be shown, until a save or confirm method
 * writes false for it. The search and question sample banners also check usage counters in
 * LocalStore. LocalStore is wrapped in dagger.Lazy, so it is created only when one of those two
 * branches first calls get().
 */
package com.tortario.qanda.data.camera.repository

import com.tortario.qanda.data.camera.source.local.CameraPreference
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.camera.repository.CameraLocalStoreRepository

import dagger.Lazy
import javax.inject.Inject

class CameraLocalStoreRepositoryImpl @Inject constructor(
    private val cameraPreference: CameraPreference,
    private val localStore: Lazy<LocalStore>
) : CameraLocalStoreRepository {
    /**
     * Writes false to the mode's need_show_*_sample flag, after which isBannerConfirmed returns
     * false for that mode; modes other than QUESTION, SEARCH and TRANSLATION are ignored.
     */
    override suspend fun saveBannerConfirmed(mode: CameraMode) {
        when (mode) {
            CameraMode.QUESTION -> {
                cameraPreference.sharedPreferences
                    .edit()
                    .putBoolean("need_show_question_sample", false)
                    .also { it.commit() }
                    .apply()
            }
            CameraMode.SEARCH -> {
                cameraPreference.sharedPreferences
                    .edit()
                    .putBoolean("need_show_search_sample", false)
                    .also { it.commit() }
                    .apply()
            }
            CameraMode.TRANSLATION -> {
                cameraPreference.sharedPreferences
                    .edit()
                    .putBoolean("need_show_translation_sample", false)
                    .also { it.commit() }
                    .apply()
            }
            else -> Unit
        }
    }

    /**
     * Clears the flag that isHorizontalGuideNeeded reads, so that method returns false from then
     * on.
     */
    override suspend fun saveHorizontalGuideConfirmed() {
        cameraPreference.sharedPreferences
            .edit()
            .putBoolean("need_show_horizontal_guide", false)
            .also { it.commit() }
            .apply()
    }

    override suspend fun isHorizontalGuideNeeded(): Boolean {
        // 1회 표출 정책
        return cameraPreference.sharedPreferences.getBoolean(
            "need_show_horizontal_guide",
            true,
        )
    }

    /**
     * Shown once, like the horizontal guide: true until confirmShowSolverGuide stores false.
     */
    override suspend fun needShowSolverGuide(): Boolean =
        cameraPreference.sharedPreferences.getBoolean("need_show_solver_guide", true)

    /**
     * Stores false so needShowSolverGuide returns false afterwards; commit writes synchronously.
     */
    override suspend fun confirmShowSolverGuide() {
        cameraPreference.sharedPreferences.edit().putBoolean("need_show_solver_guide", false).commit()
    }

    /**
     * Returns true while the mode's sample banner is still to be shown, and false for any mode
     * without a banner flag.
     */
    override suspend fun isBannerConfirmed(mode: CameraMode): Boolean {
        return when (mode) {
            CameraMode.SEARCH -> {
                // default true, 일단 한번은 보여줌
                val isFirstGuide = cameraPreference.sharedPreferences.getBoolean(
                    "need_show_search_sample",
                    true,
                )
                // The flag is unset or still true, so the banner is due only if search_count is 0;
                // for example, a count of 0 gives true, while a count of 3 gives false even though
                // the flag was never saved.
                if (isFirstGuide) {
                    localStore.get()
                        .getInt("search_count") == 0
                } else {
                    // The flag is already false here, so re-reading the same key returns that
                    // stored false.
                    cameraPreference.sharedPreferences.getBoolean(
                        "need_show_search_sample",
                        true,
                    )
                }
            }
            CameraMode.QUESTION -> {
                val isFirstGuide = cameraPreference.sharedPreferences.getBoolean(
                    "need_show_question_sample",
                    true,
                )
                // Same rule as SEARCH, but keyed on question_count.
                if (isFirstGuide) {
                    localStore.get()
                        .getInt("question_count") == 0
                } else {
                    cameraPreference.sharedPreferences.getBoolean(
                        "need_show_question_sample",
                        true,
                    )
                }
            }
            // Translation has no usage counter, so only its flag decides.
            CameraMode.TRANSLATION ->
                cameraPreference.sharedPreferences.getBoolean(
                    "need_show_translation_sample",
                    true,
                )
            else -> false
        }
    }
}
