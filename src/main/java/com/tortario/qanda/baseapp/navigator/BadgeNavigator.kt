/*
 * Declares no members, so implementing it adds no behavior.
 */
package com.tortario.qanda.baseapp.navigator

interface BadgeNavigator
