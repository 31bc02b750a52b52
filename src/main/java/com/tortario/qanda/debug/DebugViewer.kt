/*
 * Declares an empty singleton object with no members or behaviour.
 */
package com.tortario.qanda.debug

object DebugViewer
