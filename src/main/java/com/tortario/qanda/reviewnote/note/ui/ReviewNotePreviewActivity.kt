/*
 * Shows the review-note preview screen in Compose under the Qanda theme and reports the page the
 * user picked back to the launching activity.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.design.QandaTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_ReviewNotePreviewActivity as a subclass of BaseActivity, and extending it
 * lets Hilt inject this activity.
 */
@AndroidEntryPoint(BaseActivity::class)
class ReviewNotePreviewActivity : Hilt_ReviewNotePreviewActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so the Hilt base class injects dependencies before the Compose content is
        // set.
        super.onCreate(savedInstanceState)

        setContent {
            QandaTheme {
                // A page click returns RESULT_OK with the page's index under "index". Back
                // finishes without a result, so the caller gets RESULT_CANCELED.
                ReviewsNotePreviewScreen(
                    onPageClick = {
                        setResult(
                            Activity.RESULT_OK,
                            intent.putExtra("index", it)
                        )
                        finish()
                    },
                    onBackClick = {
                        finish()
                    }
                )
            }
        }
    }
}
