/*
 * Declares a singleton object with no members.
 */
package com.tortario.qanda.baseapp.common

object Constants
