/*
 * Reads the home submenu switch from local storage and returns true only when the stored integer
 * is exactly 1.
 */
package com.tortario.qanda.domain.usecase.submenu

import kotlinx.coroutines.rx2.await

class GetHomeSubMenuSwitchUseCaseSuspendExecute2(private val store: GetHomeSubMenuSwitchUseCase) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend operator fun invoke(): Boolean {
        // The key ends with userState.keySuffix(), so each suffix reads its own stored flag.
        val result = store.localStore.loadInteger("home_submenu_switch_" + store.userState.keySuffix()).await()
        return (result != null) && (result == 1)
    }
}
