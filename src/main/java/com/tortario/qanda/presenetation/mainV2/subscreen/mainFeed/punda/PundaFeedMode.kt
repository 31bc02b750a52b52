/*
 * Lists the three feed tabs; label and order aren't kept as properties.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda

enum class PundaFeedMode(label: String, order: Int) {
    TODAY("punda", 1),
    TRACK("track", 2),
    HISTORY("history", 3)
}
