package com.tortario.common.presentation

/**
 * Where a signed-in screen stands after login: NEED_UPDATE asks the screen to move on (navigate),
 * DONE marks that it has.
 */
enum class EnableState {
    NEED_UPDATE,
    DONE
}
