package qlearningdomain

import com.tortario.punda.entity.QLearningCheeseSection
import qlearningmodel.CurriculumRow
import qlearningmodel.GenreHeaderData

/**
 * A section's concepts as the genre page's rows, written from GetCheeseConceptListUseCase: one folded header per concept
 * (in order, the section's name as subtitle), then the footer.
 */
object CheeseConceptMapper {
    fun toCurriculumRows(section: QLearningCheeseSection): List<CurriculumRow> =
        section.concepts.orEmpty().mapIndexed { index, concept ->
            CurriculumRow.GenreHeaderRow(
                GenreHeaderData(concept.conceptId, concept.name, index, concept.genres, concept.illustration), false, section.name
            )
        } + CurriculumRow.FooterRow
}
