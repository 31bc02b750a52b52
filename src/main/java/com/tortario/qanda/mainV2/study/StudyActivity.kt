/*
 * Hosts one StudyFragment, passing the launching intent's subPage and academy string extras to it
 * as arguments under the fragment's own keys. The binding is inflated lazily and set as the
 * content view before the fragment transaction, so the container whose id replace targets already
 * exists.
 */
package com.tortario.qanda.mainV2.study

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.core.properties.stringExtra
import com.tortario.qanda.databinding.ActivityStudyBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
@AppDirDeepLink
class StudyActivity : Hilt_StudyActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStudyBinding.inflate(layoutInflater)
    }

    /**
     * Whatever these delegates yield, null included, goes into the fragment's arguments unchanged
     * when the fragment is first created.
     */
    val subPage by stringExtra()
    val academy by stringExtra()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Replace runs only on first creation; on recreation the restored StudyFragment is kept.
        // allowStateLoss keeps the commit from throwing after state is saved.
        if (savedInstanceState == null) supportFragmentManager.commit(allowStateLoss = true) {
            val studyFragment = StudyFragment().apply {
                arguments = bundleOf(
                    StudyFragment.KEY_SUB_PAGE to subPage,
                    StudyFragment.KEY_ACADEMY to academy,
                )
            }
            replace(binding.fragmentContainer.id, studyFragment)
        }
    }
}
