/*
 * Opens the coin mission screen by deep link: the membership path when LocalStore has membership
 * enabled, the coin shop path otherwise.
 */
package com.tortario.qanda.presenetation.question.v1

import utils.openDeepLink

class ExtraCoinMissionAction(
    private val activity: AskQuestionActivity
) : Function0<Unit> {
    override fun invoke() {
        if (activity.localStore.isMembershipEnabled()) {
            openDeepLink(activity, "qandadir://bm/membership/coinmission")
        } else {
            openDeepLink(activity, "qandadir://coin/shop/coinmission")
        }
    }
}
