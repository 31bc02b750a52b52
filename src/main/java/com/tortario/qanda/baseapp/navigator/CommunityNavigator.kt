package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.Intent

interface CommunityNavigator {

    /**
     * Needs only a Context, unlike navigators that require a specific activity.
     */
    fun createCommunityIntent(context: Context): Intent
}
