/*
 * Turns a StateFlow of a premium status paired with an optional pairing membership status into a
 * Flow of HomePremium. Each pair becomes one HomePremium.
 */
package com.tortario.qanda.mainV2.home.ui

import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.domain.membership.model.PairingMembershipStatus
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomePremium
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class HomePremiumFlowMapper(
    private val flow: StateFlow<Pair<PremiumStatus, PairingMembershipStatus?>>
) : Flow<HomePremium> {
    override suspend fun collect(
        collector: FlowCollector<HomePremium>
    ) {
        // Each collector gets the current pair first and then every later one. The collection does
        // not finish on its own, because a StateFlow never completes.
        flow.collect { (premiumStatus, pairingMembership) ->
            collector.emit(
                HomePremium(
                    premiumStatus,
                    pairingMembership
                )
            )
        }
    }
}
