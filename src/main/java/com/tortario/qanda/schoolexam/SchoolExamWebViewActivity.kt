/*
 * Shows a school-exam web view screen, reached through a deep link or a direct intent. The
 * deep-link builder copies the "link" parameter into an intent extra and puts the main screen's
 * study tab beneath this activity, so Back lands there. onCreate reads that extra and passes it to
 * the hosted fragment, marked standalone.
 */
package com.tortario.qanda.schoolexam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.schoolexam.databinding.ActivitySchoolExamWebviewBinding
import dagger.hilt.android.AndroidEntryPoint

@AppDirDeepLink
@AndroidEntryPoint(BaseActivity::class)
class SchoolExamWebViewActivity : Hilt_SchoolExamWebViewActivity() {

    companion object

    object DeepLinkTaskBuilder {
        // Opens the study tab of the main screen with this activity on top of it.
        @AppDeepLink
        @JvmStatic
        fun fromDeepLink(context: Context, params: Bundle?): TaskStackBuilder {
            val mainIntent = AppNavigatorProvider.appNavigator.createMainIntent(context).apply {
                putExtra("page", "study")
                putExtra("subPage", "schoolexam")
            }
            val intent = Intent(context, SchoolExamWebViewActivity::class.java).apply {
                // A null params bundle or a missing key leaves this extra null, which onCreate
                // turns into an empty link.
                putExtra("link", params?.getString("link"))
            }
            // The last intent is the one shown, and the main intent before it becomes its back
            // target.
            return context.createTaskStack(arrayOf(mainIntent, intent))
        }
    }

    /**
     * NONE does no locking, so the binding must be read from one thread, as onCreate does.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySchoolExamWebviewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // After recreation the fragment manager restores the existing fragment, and replacing it
        // again would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(
                    R.id.container,
                    SchoolExamWebViewFragment().apply {
                        arguments = bundleOf(
                            "link" to (intent.getStringExtra("link") ?: ""),
                            "standalone" to true
                        )
                    }
                )
            }
        }
    }
}
