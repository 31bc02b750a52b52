/*
 * Receives the broadcast sent after the user picks a share target for a search result and logs the
 * share through the Firebase logger. It reads the request id and active page index from extras and
 * the chosen app's package from EXTRA_CHOSEN_COMPONENT, using an empty string for any missing
 * value.
 */
package com.tortario.search.presentation.activity

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.tortario.qanda.baseapp.log.FirebaseLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint(BroadcastReceiver::class)
class SharedResultReceiver : Hilt_SharedResultReceiver() {
    @Inject
    lateinit var logger: Provider<FirebaseLogger>

    override fun onReceive(context: Context?, intent: Intent?) {
        // Calling super first lets the generated Hilt base class inject logger before it is read
        // below.
        super.onReceive(context, intent)
        // A null context skips logging entirely.
        context?.let {
            val requestId: String = intent?.getStringExtra("REQUEST_KEY_OCR_SEARCH_REQUEST_ID") ?: ""
            val applicationId: String = intent?.getParcelableExtra<ComponentName>(
                Intent.EXTRA_CHOSEN_COMPONENT
            )?.packageName ?: ""
            val activeIndex: String = intent?.getStringExtra(
                "REQUEST_KEY_ACTIVE_PAGE_INDEX"
            ) ?: ""
            logger.get().logSearchResultShare(
                requestId,
                applicationId,
                activeIndex,
            )
        }
    }
}
