/*
 * Feed modes, each pairing a string key with a numeric id.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.ui

enum class PundaFeedMode(
    val mode: String, val id: Int
) {
    TODAY("punda", 1),
    TRACK("track", 2),
    HISTORY("history", 3)

}
