/*
 * Declares an empty singleton object that has no members.
 */
package com.tortario.qanda.baseapp.util

object ActivityUtils
