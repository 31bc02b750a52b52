/*
 * Hosts the RecommendContent React Native component, passes it a title as launch options, and lets
 * its window draw past the screen bounds over a fixed background.
 */
package com.tortario.aisearch.ui

import android.os.Bundle
import android.view.WindowManager
import com.tortario.qanda.baseapp.ui.base.BaseReactActivity
import com.tortario.qanda.core.os.mapToBundle
import com.tortario.qanda.core.properties.readOnlyProperty
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseReactActivity::class)
class RecommendContentActivity : Hilt_RecommendContentActivity() {
    private val title by readOnlyProperty<String>()

    override fun getMainComponentName(): String = "RecommendContent"

    /**
     * Read on each call, so the component gets the current title under the "title" key.
     */
    override fun getLaunchOptions(): Bundle {
        return mapToBundle(mapOf("title" to title))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Window flags are set after super.onCreate has set up the activity. FLAG_LAYOUT_NO_LIMITS
        // lets the layout extend beyond the screen bounds.
        with(window) {
            setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            setBackgroundDrawableResource(2131100900)
        }
    }

    companion object
}
