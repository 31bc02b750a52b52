/*
 * Hosts the school-exam web view screen by putting one fragment into the container, passing it the
 * "link" extra from the launching intent and a standalone flag set to true. The nested builder
 * turns a deep link into a task stack with the main screen below this activity, and copies the
 * deep link's "link" value into this activity's intent.
 */
package com.tortario.qanda.study.schoolexam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.igaworks.ssp.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createDeepLinkTaskStack
import com.tortario.qanda.study.databinding.ActivitySchoolExamWebviewBinding
import kotlin.LazyThreadSafetyMode
import s3.c0_2

@AppDirDeepLink
class SchoolExamWebViewActivity : Hilt_SchoolExamWebViewActivity() {
    /**
     * Inflated on first access without locking, so it relies on being read only from the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySchoolExamWebviewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Skipped on recreation, because the fragment manager restores the existing fragment and a
        // second one would be stacked on it.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // A missing extra becomes an empty string, so the fragment always gets a non-null
                // link.
                val link = intent.getStringExtra("link") ?: ""
                val fragment = SchoolExamWebViewFragment().apply {
                    arguments = bundleOf("link" to link, "standalone" to true)
                }
                replace(R.id.container, fragment)
            }
        }
    }

    companion object

    object DeepLinkTaskBuilder {
        // Back stack: the main screen on the study tab, then this activity.
        @AppDeepLink
        @JvmStatic
        fun fromDeepLink(context: Context, extra: Bundle?): c0_2 {
            return context.createDeepLinkTaskStack(
                AppNavigatorProvider.navigator().getMainIntent(context).apply {
                    putExtra("page", "study")
                    putExtra("subPage", "schoolexam")
                },
                Intent(context, SchoolExamWebViewActivity::class.java).apply {
                    putExtra("link", extra?.getString("link"))
                }
            )
        }
    }
}
