package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.punda.qlearning.study.QLearningGenreStudyActivity
import qlearning.QLearningSelectSectionDataModel

/**
 * Opens a genre's study (QLearningGenreStudyActivity) from the genre page, written from the page: its mode, level and
 * category; the page reloads on any return, so the result is the result code.
 */
class QLearningSelectSectionContract : ActivityResultContract<QLearningSelectSectionDataModel, Int>() {
    override fun createIntent(context: Context, input: QLearningSelectSectionDataModel): Intent =
        QLearningGenreStudyActivity.createIntent(context, input.genreId, input.studyType, input.difficulty, input.sectionIndex)

    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode
}
