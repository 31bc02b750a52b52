/*
 * Declares an empty singleton object with no members or state.
 */
package com.tortario.qanda.baseapp.bubble

object BubblePermission
