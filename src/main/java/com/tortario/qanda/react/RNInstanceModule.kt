/*
 * Declares an empty internal class that has no members or behavior.
 */
package com.tortario.qanda.react

internal class RNInstanceModule
