/*
 * Success handler that passes the loaded Video license result to the presenter's view when a view
 * is attached.
 */
package com.tortario.qanda.presenetation.player

import shared.app.content.model.Video

class PlayerPresenterGetVideoLicense1(private val presenter: PlayerPresenter) : Function1<Video, Unit> {
    override fun invoke(it: Video) {
        presenter.view?.onGetVideoLicense(it)
    }
}
