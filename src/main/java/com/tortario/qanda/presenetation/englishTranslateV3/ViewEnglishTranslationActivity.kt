/*
 * Hosts ViewEnglishTranslateFragment in R.id.frameLayout and hands it the translation id from the
 * launching intent. onCreate inflates the binding and sets the toolbar title through the
 * overridden setupToolbar. It adds the fragment only on a fresh start, then looks the fragment up
 * by tag and assigns translationId.
 */
package com.tortario.qanda.presenetation.englishTranslateV3

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.modules.main.databinding.ActivityEnglishTranslationBinding
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R

class ViewEnglishTranslationActivity : BaseActivityV3() {

    private val binding: ActivityEnglishTranslationBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEnglishTranslationBinding.inflate(layoutInflater)
    }

    /**
     * Read from the "id" extra on first use; -1 when the extra is absent.
     */
    private val translationId: Int by lazy {
        intent.getIntExtra(
            "id",
            -1
        )
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbar.tvToolbar.setText(R.string.english_translation_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupToolbar(binding.toolbar.root as Toolbar)

        // executePendingTransactions runs the add at once, so findFragmentByTag finds the fragment
        // in this same call. On recreation, the restored fragment is found by the same tag and
        // gets the id again.
        supportFragmentManager.run {
            if (savedInstanceState == null) {
                beginTransaction()
                    .add(
                        R.id.frameLayout,
                        ViewEnglishTranslateFragment(),
                        ViewEnglishTranslateFragment::class.java.canonicalName
                    )
                    .commit()
            }
            executePendingTransactions()

            (findFragmentByTag(ViewEnglishTranslateFragment::class.java.canonicalName) as ViewEnglishTranslateFragment?)
                ?.translationId = translationId
        }
    }
}
