/*
 * Declares a BadgeNavigator implementation that adds no members of its own.
 */
package com.tortario.qanda.common.navigator

import com.tortario.qanda.baseapp.navigator.BadgeNavigator

class BadgeNavigatorImpl : BadgeNavigator
