package logger

import timber.log.Timber
import javax.inject.Inject

/**
 * The Q-learning curriculum pages' event log (injected into QLearningCurriculumFragment and QLearningArchiveDialog),
 * written from its callers; it is also the genre list's row callback. The events go to the app's debug log.
 */
class CurriculumListener @Inject constructor() {
    fun logCurriculumSelected(curriculumId: Int, index: Int) = log("curriculum_selected", curriculumId, index)
    fun logSectionViewed(sectionId: Int, index: Int) = log("section_viewed", sectionId, index)
    fun logConceptClicked(sectionId: Int, genreId: Int) = log("concept_clicked", sectionId, genreId)
    fun logRecentGenreShown(uuid: String, genreId: Int) = log("recent_genre_shown", uuid, genreId)
    fun logRecentGenreClicked(uuid: String, genreId: Int) = log("recent_genre_clicked", uuid, genreId)
    fun logArchiveDialogShown(genreId: Int) = log("archive_shown", genreId)
    fun logArchiveOkClick(genreId: Int) = log("archive_ok", genreId)
    fun logArchiveCancelClick(genreId: Int) = log("archive_cancel", genreId)
    fun onGenreBound(sectionIndex: Int, conceptId: Int) = log("genre_bound", sectionIndex, conceptId)
    fun onSummaryBound(genreId: Int) = log("summary_bound", genreId)
    fun onSummaryClick(genreId: Int) = log("summary_click", genreId)

    private fun log(event: String, vararg values: Any) = Timber.d("qlearning %s %s", event, values.joinToString())
}
