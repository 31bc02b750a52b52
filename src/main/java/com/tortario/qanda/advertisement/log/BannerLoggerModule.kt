package com.tortario.qanda.advertisement.log

/**
 * Declares no members; it only names a type.
 */
interface BannerLoggerModule
