package com.tortario.scanner.inject

/**
 * Declares no members, so it provides nothing by itself.
 */
object PredictorModule
