/*
 * Hosts ScrapNoteMainFragment in a toolbar activity and passes it the note id and order read from
 * the launching intent. In a fresh start, onCreate inflates the binding, installs the toolbar with
 * an up arrow, and adds the fragment with those two values as arguments. The nested
 * DeepLinkTaskBuilder supplies a task stack for deep-link launches that puts the app's main intent
 * ahead of this activity.
 */
package com.tortario.scrapnote.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ActivityScrapNoteMainBinding
import com.tortario.scrapnote.ui.fragment.ScrapNoteMainFragment
import androidx.core.app.TaskStackBuilder
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AppDirDeepLink
@AndroidEntryPoint(BaseActivity::class)
class ScrapNoteMainActivity : Hilt_ScrapNoteMainActivity() {
    companion object {
        const val EXTRA_NOTE_ID = "noteId"
        const val EXTRA_NOTE_ORDER = "noteOrder"
    }

    /**
     * Deep-link entry point: hands createTaskStack the app's main intent first and this activity's
     * intent last, so the main screen sits below this one.
     */
    object DeepLinkTaskBuilder {
        @AppDeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            return context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                    Intent(context, ScrapNoteMainActivity::class.java)
                )
            )
        }
    }

    /**
     * Built on first access from onCreate; NONE skips locking, so it must only be read on the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityScrapNoteMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupToolbar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only add the main fragment when none has been restored
        if (supportFragmentManager.fragments.isEmpty()) {
            // Create a new Fragment to be placed in the activity layout

            supportFragmentManager.beginTransaction().apply {
                // The intent extras arrive as strings and are parsed here; for example "12"
                // becomes 12, while a missing or non-numeric value such as "abc" becomes -1. The
                // fragment argument keys match the EXTRA_ constant values.
                val args = Bundle().apply {
                    putInt(
                        "noteOrder",
                        intent.getStringExtra(EXTRA_NOTE_ORDER)?.toIntOrNull() ?: -1
                    )
                    putLong(
                        "noteId",
                        intent.getStringExtra(EXTRA_NOTE_ID)?.toLongOrNull() ?: -1L
                    )
                }
                // Add the fragment to the fragment container
                add(R.id.fragment_container, ScrapNoteMainFragment().apply { arguments = args }, null)
                // commit is asynchronous, so the fragment is attached after onCreate returns
                // rather than immediately.
                commit()
            }
        }
    }
}
