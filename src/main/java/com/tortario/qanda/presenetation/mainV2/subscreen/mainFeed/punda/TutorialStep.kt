/*
 * Tutorial stages whose labels act as shown-flag keys; ALL_CLEAR's is checked in onResume.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda

enum class TutorialStep(val label: String) {
    POP_UP("pop_up"),
    GRADE("grade"),
    MEMBERSHIP("membership"),
    ALL_CLEAR("all_clear"),;
}
