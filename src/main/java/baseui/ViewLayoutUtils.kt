package baseui

import android.view.View

/** Measures a view at its wrap-content size for the given parent width (written from QLearningStudyBodyFragment). */
object ViewLayoutUtils {
    fun measureWrapContent(view: View) {
        val parentWidth = (view.parent as? View)?.width ?: view.width
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }
}
