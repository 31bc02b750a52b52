/*
 * Stateless no-op callback, usable where a () -> Unit is required.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

internal object HomeFragmentSetupViewModels6Empty : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
