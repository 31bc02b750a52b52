/*
 * Implements CommunityNavigator with an explicit intent for CommunityMainActivity, built from the
 * caller's context and carrying no extras.
 */
package com.tortario.qanda.common.navigator

import android.content.Context
import android.content.Intent
import com.tortario.qanda.baseapp.navigator.CommunityNavigator
import com.tortario.qanda.community.ui.activity.CommunityMainActivity

class CommunityNavigatorImpl : CommunityNavigator {
    override fun createCommunityIntent(context: Context): Intent =
        Intent(context, CommunityMainActivity::class.java)
}
