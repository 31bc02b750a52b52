/*
 * Presenter that asks the repository for the invite-friend status and passes each result to the
 * attached view, logging any failure.
 */
package com.tortario.qanda.presenetation.shop.coin.coinMission

import core.app.domain.repository.CoinMissionRepository
import core.app.presentation.ui.shop.app.mission.CoinMissionContract
import core.app.presentation.ui.shop.app.mission.CoinMissionView
import timber.log.Timber

class CoinMissionPresenter(
    private val coinMissionRepository: CoinMissionRepository
) : CoinMissionContract {

    private var view: CoinMissionView? = null

    override fun loadInviteStatus() {
        subscribe(
            coinMissionRepository.getInviteFriendStatus(),
            {
                // Results that arrive before attachView has been called are dropped by the
                // null-safe call.
                view?.showInviteStatus(it)
            },
            {
                Timber.e(it)
                // Each error is logged through Timber and also printed as a stack trace.
                it.printStackTrace()
            }
        )
    }

    override fun attachView(view: CoinMissionView) {
        this.view = view
        view.initView()
    }
}
