/*
 * Decides from a per-grade threshold whether the user gets the formula camera, saves that flag,
 * and returns a camera mode index or null.
 */
package com.tortario.qanda.domain.usecase

import com.tortario.baseapp.R.style
import com.tortario.qanda.data.account.network.TeacherRestApi
import core.app.data.source.local.LocalStore
import core.app.domain.account.MembershipUseCase
import core.app.domain.constant.ConstantRepository
import kotlinx.coroutines.rx2.await

class FormulaCameraUseCase(
    private val constantRepository: ConstantRepository,
    private val meRepository: MembershipUseCase,
    private val localStore: LocalStore
) {
    suspend fun getCameraId(): Int? {
        val grade = meRepository.getUserInfo()?.getGrade() ?: return null
        val id = meRepository.getUserInfo()?.getId() ?: return null
        // The threshold is entry grade - 1 of the comma-separated constant, e.g. "0,30,100" with
        // grade 2 gives 30; a load failure or a missing or non-numeric entry gives 0.
        val isEnable =
            style.bucketOf(id, "is_formula_camera_group", 100) < (runCatching {
                constantRepository.loadString(
                    "is_formula_camera_group"
                ).await()
            }.getOrNull()
                ?.split(",")
                ?.getOrNull(grade - 1)
                ?.toIntOrNull() ?: 0)

        localStore.putBoolean("is_user_formula_camera_target", isEnable)

        // indexOfFirst yields -1 when no mode has tabIndex 0, so an enabled user can get -1
        // instead of null.
        return if (isEnable) TeacherRestApi.Companion.getCameraModes(localStore).indexOfFirst { it.tabIndex == 0 } else null
    }
}
