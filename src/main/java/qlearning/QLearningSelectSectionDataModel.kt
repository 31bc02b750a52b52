package qlearning

/** A genre's study as the genre page opens it (QLearningSelectSectionContract), written from the page. */
data class QLearningSelectSectionDataModel(
    val genreId: Int,
    val studyType: Int,
    val difficulty: String,
    val sectionIndex: Int?,
)
