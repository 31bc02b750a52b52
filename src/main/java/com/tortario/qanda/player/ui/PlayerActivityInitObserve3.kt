/*
 * Shows the received integer as the header title's text.
 */
package com.tortario.qanda.player.ui

private fun PlayerActivity.initObserve3(it: Int) {
    with(binding) {
        headerTitle.text = it.toString()
    }
}
