/*
 * Hosts the English translation navigation graph. It reads the image URI, image key, translation
 * and editable flag from the launching intent and passes them to the graph's start destination as
 * a Bundle. The intent uses snake_case keys for the first two, while the bundle uses the keys
 * EnglishTranslateFragmentArgs.fromBundle reads, so both sets must change together.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.data.englishtranslation.model.EnglishTranslation
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint(BaseActivity::class)
class EnglishTranslationActivity : Hilt_EnglishTranslationActivity() {

    override val isContactActivity: Boolean
        get() = true

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_english_translation)

        val imageUriKey = "image_uri"
        val imageKeyKey = "image_key"
        val translationKey = "translation"
        val editableKey = "editable"

        val imageUri = intent.getParcelableExtra<Uri>(imageUriKey)
        val imageKey = intent.getStringExtra(imageKeyKey)
        val translation = intent.getParcelableExtra<EnglishTranslation>(translationKey)
        // A missing editable extra defaults to true, matching the default fromBundle uses.
        val editable = intent.getBooleanExtra(editableKey, true)

        // setContentView must run first, because this cast throws if the layout has no
        // NavHostFragment with this id.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.findNavController()

        // Start arguments in the form EnglishTranslateFragmentArgs reads them
        val startArgs = Bundle()
        // Uri is Parcelable, so the first branch runs; if neither branch stored a value, the key
        // would be absent and fromBundle would fall back to null.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            startArgs.putParcelable("imageUri", imageUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            startArgs.putSerializable("imageUri", imageUri as Serializable?)
        }
        startArgs.putString("imageKey", imageKey)
        if (Parcelable::class.java.isAssignableFrom(EnglishTranslation::class.java)) {
            startArgs.putParcelable("translation", translation as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(EnglishTranslation::class.java)) {
            startArgs.putSerializable("translation", translation as Serializable?)
        }
        startArgs.putBoolean("editable", editable)

        // Sets the graph and starts its start destination with these arguments.
        navController.setGraph(R.navigation.nav_graph_english_translation, startArgs)
    }

    companion object
}
