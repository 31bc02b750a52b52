/*
 * Opens the study screen. The activity reads the subPage and academy values through
 * stringExtraDefault delegates. On first creation only, it adds a StudyFragment that carries both
 * values as arguments.
 */
package com.tortario.qanda.mainV2.study.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.databinding.ActivityStudyBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class StudyActivity : Hilt_StudyActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityStudyBinding.inflate(layoutInflater) }

    private val subPage by stringExtraDefault()
    private val academy by stringExtraDefault()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A restored activity skips this, because its fragment manager brings back the earlier
        // StudyFragment along with its arguments.
        if (savedInstanceState == null) with(supportFragmentManager) {
            beginTransaction()
                .add(
                    binding.fragmentContainer.id,
                    StudyFragment().apply {
                        // StudyFragment gets the values under these literal keys, so any lookup
                        // there has to use the same spelling.
                        arguments = bundleOf("subPage" to subPage, "academy" to academy)
                    }
                )
                .commit()
        }
    }

    companion object
}
