/*
 * Declares ImagePlugin, an interface with no members that classes implement as a marker type.
 */
package com.tortario.qanda.baseapp.flipper

interface ImagePlugin
