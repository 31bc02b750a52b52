/*
 * Tracker subclass that adds nothing, usable wherever a Tracker instance is required.
 */
package com.tortario.menu

import com.tortario.qanda.log.tracker.Tracker

class FakeTracker : Tracker()
