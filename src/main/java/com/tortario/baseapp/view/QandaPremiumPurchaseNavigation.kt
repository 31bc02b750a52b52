/*
 * Serializable purchase-flow destinations; a null source becomes empty, and Paywall always keeps
 * the empty default source.
 */
package com.tortario.baseapp.view

import java.io.Serializable

/**
 * @property source 결제 퍼널 진입 경로.
 * */

sealed class QandaPremiumPurchaseNavigation(
    val source: String = ""
) : Serializable {

    class Paywall : QandaPremiumPurchaseNavigation()

    class Parents(source: String?) : QandaPremiumPurchaseNavigation(source.orEmpty())

    class Manage(source: String?) : QandaPremiumPurchaseNavigation(source.orEmpty())

    /**
     * Only Landing carries an extra flag, which defaults to false.
     */
    class Landing(source: String?, val dismissOnFinish: Boolean = false) : QandaPremiumPurchaseNavigation(source.orEmpty())

    class Cancel(source: String?) : QandaPremiumPurchaseNavigation(source.orEmpty())
}
