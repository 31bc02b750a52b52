/*
 * Holds the navigation arguments for the feed screen and rebuilds them from a Bundle.
 */
package com.tortario.qanda.mainV2.mainFeed.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class MainFeedFragmentArgs(
    val feedTabSelectIndex: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MainFeedFragmentArgs {
            bundle.setClassLoader(MainFeedFragmentArgs::class.java.classLoader)
            return MainFeedFragmentArgs(
                feedTabSelectIndex = if (bundle.containsKey("feedTabSelectIndex")) {
                    bundle.getInt("feedTabSelectIndex")
                } else {
                    0
                }
            )
        }
    }
}
