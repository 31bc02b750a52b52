package com.tortario.qanda.baseapp.ui.base

import com.facebook.react.ReactInstanceManager

/**
 * A screen that hands its React instance manager to the React content it hosts (UserProfileActivity overrides it).
 */
interface ReactInstanceProvider {
    fun getReactInstanceManager(): ReactInstanceManager
}
