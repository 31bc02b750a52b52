/*
 * Declares an empty class with no members or behavior.
 */
package com.tortario.qanda.advertisement.mediation.ui.powerlink

class ComposableSingletonsPowerLinkLayoutKt
