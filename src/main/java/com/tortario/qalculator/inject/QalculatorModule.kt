package com.tortario.qalculator.inject

/**
 * Declares no members or bindings.
 */
class QalculatorModule
