/*
 * Forwards item counts to the presenter's view, dropping them when none is attached.
 */
package com.tortario.qanda.presenetation.textsearch.channel.video

class ItemCountCallback(
    private val presenter: ChannelVideoPresenter
) : (Int) -> Unit {
    override fun invoke(itemCount: Int) {
        presenter.view?.onItemCountChanged(itemCount)
    }
}
