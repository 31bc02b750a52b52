/*
 * Empty object with no members.
 */
package com.tortario.qanda.design

object SwitchDefaults
