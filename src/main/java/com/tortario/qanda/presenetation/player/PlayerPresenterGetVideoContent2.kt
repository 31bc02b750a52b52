/*
 * Failure handler for a content load: it notifies the attached view, if there is one, and logs the
 * error.
 */
package com.tortario.qanda.presenetation.player

import timber.log.Timber

class PlayerPresenterGetVideoContent2(private val presenter: PlayerPresenter) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        presenter.view?.onError()
        Timber.e(it)
    }
}
