/*
 * Declares AdActivityTracker as a class with no members or behavior.
 */
package com.tortario.qanda.baseapp.common

class AdActivityTracker
