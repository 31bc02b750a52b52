/*
 * A shared no-argument lambda that does nothing and returns Unit.
 */
package com.tortario.qanda.baseapp.util

val emptyFunction = {}
