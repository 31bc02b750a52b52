/*
 * Hosts the English translation flow in a single frame. It reads editable, image_uri and image_key
 * from the launching intent into public fields that its fragments can reach. On first creation it
 * starts a transaction with EnglishTranslateDetectorFragment for R.id.frameLayout, and
 * showEnglishTranslateFragment starts one with EnglishTranslateFragment.
 */
package com.tortario.qanda.presenetation.englishTranslateV3

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import shared.core.app.databinding.ActivityEnglishTranslationBinding
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R

class EnglishTranslationActivity : BaseActivityV3() {

    var imageUri: Uri? = null
    var imageKey: String? = null
    /**
     * Stays true when the intent has no editable extra; EnglishTranslateFragment reads it to show
     * or hide its edit button.
     */
    var editable: Boolean = true

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityEnglishTranslationBinding.inflate(layoutInflater) }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbarLayout.titleText.setText(R.string.english_translation_title)
    }

    fun showEnglishTranslateFragment() {
        supportFragmentManager.b0()
        supportFragmentManager.beginTransaction()
                .m(R.id.frameLayout, EnglishTranslateFragment(), null)
                .f()
        // The toolbar is set up again after the transaction so the title text is applied once
        // more.
        setupToolbar(binding.toolbarLayout.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        editable = intent.getBooleanExtra("editable", true)
        imageUri = intent.getParcelableExtra("image_uri")
        imageKey = intent.getStringExtra("image_key")

        // Runs only on first creation; after recreation the fragment manager restores its
        // fragments, so adding another would stack a duplicate.
        savedInstanceState ?: run {
            supportFragmentManager.beginTransaction()
                    .m(R.id.frameLayout, EnglishTranslateDetectorFragment(), null)
                    .h()
        }
    }
}
