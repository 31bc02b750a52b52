package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

/**
 * Accepts any value, including null, and returns at once without suspending.
 */
class OnViewCreatedInvokeFlowBlock : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        // Collected values need no handling here.
    }
}
