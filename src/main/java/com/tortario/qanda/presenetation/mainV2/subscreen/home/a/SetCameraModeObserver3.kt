package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

/**
 * Typed Any? so it can collect a flow of any element type.
 */
class SetCameraModeObserver3 : suspend (Any?) -> Unit {
    // Emissions are only observed; nothing is done with them.
    override suspend fun invoke(it: Any?) {}
}
