package com.tortario.timer.presentation.study_record_share

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.tortario.qanda.baseapp.util.getScreenWidth
import com.tortario.qanda.baseapp.util.dp

/**
 * Transforms the pages of the ViewPager in [StudyRecordShareActivity] to give it a custom translation.
 */
class StudyRecordSharePageTransformer(
    /**
     * Activity whose screen width is used for the translation.
     */
    private val activity: StudyRecordShareActivity

) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val width = 262.dp
        val screenWidthPx = getScreenWidth(activity)
        val screenWidthPx2 = screenWidthPx - width
        // Two thirds of the screen width left over beside a 262dp page. For example, a 1080px
        // screen with the page at 786px leaves 294, giving 196px per position.
        val translation = screenWidthPx2 / 3 * 2

        page.translationX = -(position * translation)
    }
}
