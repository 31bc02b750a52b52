/*
 * Declares TopAppBarDefaults as a singleton object with no members.
 */
package com.tortario.qanda.design

object TopAppBarDefaults
