/*
 * Preference key from which MeEnvironmentPreferences.get reads the review pop-up status.
 */
package com.tortario.qanda.data.account.source.local

const val KEY_REVIEW_POP_UP_STATUS: String = "review_pop_up_status"
