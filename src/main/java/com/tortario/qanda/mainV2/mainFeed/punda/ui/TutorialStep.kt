/*
 * Lists the tutorial steps, each paired with a lowercase string key.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.ui

enum class TutorialStep(val step: String) {
    POP_UP("pop_up"),
    GRADE("grade"),
    MEMBERSHIP("membership"),
    ALL_CLEAR("all_clear")
}
