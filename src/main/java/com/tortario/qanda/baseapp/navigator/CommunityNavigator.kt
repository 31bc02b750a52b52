/*
 * Contract for building the Intent that opens the community screen.
 */
package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.Intent

interface CommunityNavigator {

    /**
     * Needs only a Context.
     */
    fun createCommunityIntent(context: Context): Intent
}
