/*
 * Holds a Tracker given at construction and declares no other members.
 */
package com.tortario.terms.logger

import com.tortario.qanda.log.tracker.Tracker

class TermsLogger(
    private val tracker: Tracker
)
