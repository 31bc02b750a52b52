/*
 * Marker interface with no members; AppNavigatorProvider implements it.
 */
package com.tortario.qanda.baseapp.navigator

interface NavigatorProvider
