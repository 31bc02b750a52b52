/*
 * Success handler for a scrap request that notifies the view only when the returned flag is true.
 */
package com.tortario.qanda.presenetation.player

class PlayerPresenterPutScrap1(private val presenter: PlayerPresenter) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        if (it) {
            presenter.view?.onScrapVideo()
        }
    }
}
