package qlearningmodel

import androidx.recyclerview.widget.DiffUtil
import com.tortario.punda.entity.QLearningGenreIllustrationImage
import com.tortario.punda.entity.QLearningGenres

/**
 * A row of the Q-learning genre page (QLearningCurriculumBodyAdapter), written from the adapter and
 * GetCheeseConceptListUseCase: a concept's header (expandable into its genres), a genre's summary, the footer.
 */
sealed class CurriculumRow {
    class GenreHeaderRow(val genreData: GenreHeaderData, var isExpanded: Boolean, val subtitle: String?) : CurriculumRow()

    class GenreSummaryRow(val summaryData: GenreSummaryData) : CurriculumRow()

    object FooterRow : CurriculumRow()

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<CurriculumRow>() {
            override fun areItemsTheSame(oldItem: CurriculumRow, newItem: CurriculumRow) = when {
                oldItem is GenreHeaderRow && newItem is GenreHeaderRow -> oldItem.genreData.id == newItem.genreData.id
                oldItem is GenreSummaryRow && newItem is GenreSummaryRow -> oldItem.summaryData.genreId == newItem.summaryData.genreId
                else -> oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: CurriculumRow, newItem: CurriculumRow) =
                oldItem === newItem && (oldItem !is GenreHeaderRow || oldItem.isExpanded == (newItem as GenreHeaderRow).isExpanded)
        }
    }
}

/** A concept of a section as its header shows it: order counts from zero. */
class GenreHeaderData(
    val id: Int,
    val name: String?,
    val order: Int,
    val genres: List<QLearningGenres>?,
    val illustrationImage: QLearningGenreIllustrationImage?,
)

/** A genre as its summary row shows it: its study data and its counts per level ("hard", "normal", "easy"). */
class GenreSummaryData(
    val genreId: Int,
    val title: String?,
    val isExpanded: Boolean,
    val studyData: com.tortario.punda.entity.QLearningGenreStudyData?,
    private val genre: QLearningGenres,
) {
    fun getLevelCount(difficultyKey: String) = (studyData?.difficulties ?: genre.difficulties)?.let {
        when (difficultyKey) {
            "hard" -> it.hard
            "normal" -> it.normal
            else -> it.easy
        }
    }
}
