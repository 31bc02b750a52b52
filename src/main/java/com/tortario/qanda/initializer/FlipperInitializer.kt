package com.tortario.qanda.initializer

import android.content.Context
import android.os.Build
import androidx.startup.Initializer

class FlipperInitializer : Initializer<Unit> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context) {
        // Runs only on API 23 and above, since the check is strictly greater than LOLLIPOP_MR1
        // (22).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Only touches the base app's Flipper setup object; nothing else runs here
            com.tortario.qanda.baseapp.flipper.FlipperInitializer
        }
    }
}
