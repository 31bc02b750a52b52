/*
 * Shows one fixed string resource as a toast; it takes no input.
 */
package com.tortario.qanda.player.ui

import com.tortario.qanda.core.context.showToastResource

private fun PlayerActivity.initObserve5() {
    // string resource id
    showToastResource(2132019394, this)
}
