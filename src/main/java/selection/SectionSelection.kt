package selection

/**
 * What the genre page opens for a tapped genre (QLearningCurriculumGenreViewModel.studyType), written from the page: the
 * user's study type (null: none yet, the first-study dialog), the genre's stored level (null: the level dialog) and the
 * category (26 from the list, 27 from the recent-genre banner).
 */
data class SectionSelection(
    val genreId: Int,
    val difficulty: String?,
    val studyType: Int?,
    val sectionIndex: Int?,
)
