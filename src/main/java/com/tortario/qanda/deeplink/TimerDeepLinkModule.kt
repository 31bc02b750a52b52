package com.tortario.qanda.deeplink

/**
 * Declares no members; open, so other classes may subclass it.
 */
open class TimerDeepLinkModule
