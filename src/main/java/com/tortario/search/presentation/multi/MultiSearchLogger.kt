/*
 * Logs a view event for one page of multi-search results, tagging it with the page position, the
 * highest index, the OCR request id and the user's premium state.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.MultiSearchResult
import javax.inject.Inject

class MultiSearchLogger @Inject constructor(
    private val logger: ViewLogger,
    private val premiumManager: PremiumManager
) {
    fun logSearchResultView(index: Int, maxIndex: Int, ocrRequestId: String) {
        val screenName = MultiSearchResult.MultiSearchResultPageScreenName
        val properties = mutableListOf<Pair<String, Any>>().apply {
            add("index" to index)
            add("max_index" to maxIndex)
            add("ocr_search_request_id" to ocrRequestId)
            // Sent as the string "true" or "false", true only while the current premium status is
            // Using.
            add("is_premium" to (premiumManager.premiumStatus.value is PremiumStatus.Using).toString())
        }.toTypedArray()

        logger.logView(screenName, null, *properties)
    }
}
