package com.tortario.qanda.advertisement.log

/**
 * Declares no members or constructor parameters.
 */
class QandaAdNetworkLoggerModule
