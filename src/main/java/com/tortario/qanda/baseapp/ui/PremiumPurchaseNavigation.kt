/*
 * Describes where a premium or ad-free purchase flow should open, as a sealed, Serializable
 * hierarchy so a destination can travel inside a Bundle. Each case carries a from string, empty
 * when null is passed, and an adFree flag.
 */
package com.tortario.qanda.baseapp.ui

import java.io.Serializable

sealed class PremiumPurchaseNavigation(open val from: String, val adFree: Boolean) : Serializable {
    sealed class Premium(from: String = "", adFree: Boolean = false) : PremiumPurchaseNavigation(from, adFree) {
        /**
         * Paywall's own from overrides the base property, while the parent only receives the
         * default empty string.
         */
        class Paywall(override val from: String = "") : Premium(adFree = true)
        class PaywallWithFromContentId(val contentId: Long) : Premium(adFree = true)
        class Parents(from: String? = "") : Premium(from = from.orEmpty(), adFree = true)
        class Manage(from: String? = "") : Premium(from = from.orEmpty(), adFree = true)
        class Landing(from: String? = "", val enabled: Boolean) : Premium(from = from.orEmpty(), adFree = true)
        class Cancel(from: String? = "") : Premium(from = from.orEmpty(), adFree = true)
        /**
         * Unlike its siblings, this case keeps adFree false.
         */
        class PaymentHistory(from: String? = "") : Premium(from = from.orEmpty())
    }

    sealed class AdFree : PremiumPurchaseNavigation("", adFree = true) {
        class Membership(val entryPoint: EntryPoint) : AdFree()

        enum class EntryPoint(val key: String) {
            HOME("home"),
            MY_PAGE("my_page"),
            SEARCH_LOADING("search_loading"),
            SEARCH_RESULT("srw_search_result")
        }
    }
}
