/*
 * Runs at app startup through androidx.startup with no dependencies, and sets up the AppsFlyer SDK
 * with the app context, first with init and then with start.
 */
package com.tortario.qanda.initializer

import android.content.Context
import androidx.startup.Initializer
import com.appsflyer.AppsFlyerLib

class AppsFlyerInitializer : Initializer<Unit> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context) {
        // The null second argument registers no conversion data listener; start comes after this
        // call so the key is already set.
        AppsFlyerLib.getInstance().init(APPSFLYER_DEV_KEY, null, context)
        AppsFlyerLib.getInstance().start(context)
    }

    companion object {
        private const val APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"
    }
}
