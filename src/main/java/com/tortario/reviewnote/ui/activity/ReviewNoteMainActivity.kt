/*
 * Hosts the review-note main screen: on first creation it reads the note id and order from the
 * launching intent's string extras and adds a ReviewNoteMainFragment that carries them as typed
 * arguments. The view binding is created lazily on first access in onCreate. The nested
 * DeepLinkTaskBuilder gives deep-link launches a task stack built from the app's main intent
 * followed by an intent for this activity.
 */
package com.tortario.reviewnote.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStackBuilder
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ActivityReviewNoteMainBinding
import com.tortario.reviewnote.ui.fragment.ReviewNoteMainFragment
import kotlin.LazyThreadSafetyMode

@AppDirDeepLink
class ReviewNoteMainActivity : Hilt_ReviewNoteMainActivity() {

    companion object

    /**
     * Inflated on first access, which happens in onCreate; LazyThreadSafetyMode.NONE skips
     * locking, so it must only be touched from the main thread.
     */
    private val binding: ActivityReviewNoteMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityReviewNoteMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initToolbar(this.binding.toolbar)
        supportActionBar?.s(true)

        val fragments = supportFragmentManager.fragments
        // An empty list means a fresh start; after recreation the fragment manager restores the
        // existing fragment, so adding again would stack a second copy.
        if (fragments.isEmpty()) {
            supportFragmentManager.beginTransaction()
                .apply {
                    // Both values arrive as strings, and a missing or non-numeric extra becomes
                    // -1: "17" gives 17L, while "x" or no extra gives -1L.
                    val noteId = intent.getStringExtra("noteId")?.toLongOrNull() ?: -1L
                    val noteOrder = intent.getStringExtra("noteOrder")?.toIntOrNull() ?: -1
                    add(
                        R.id.fragment_container_view,
                        ReviewNoteMainFragment().apply {
                            arguments = Bundle().apply {
                                putInt("noteOrder", noteOrder)
                                putLong("noteId", noteId)
                            }
                        }
                    )
                }
                .commit()
        }
    }

    object DeepLinkTaskBuilder {

        @JvmStatic
        @AppDeepLink
        @Suppress("UNUSED")
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder =
            createTaskStackBuilder(
                context,
                AppNavigatorProvider.getMainIntent(context),
                Intent(context, ReviewNoteMainActivity::class.java),
            )
    }
}
