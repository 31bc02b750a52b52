/*
 * Declares an object with no members, so it performs no initialization.
 */
package com.tortario.qanda.baseapp.flipper

object FlipperInitializer {}
