/*
 * Converts a serializable Solution into a domain SolutionEntity, passing name through unchanged.
 */
package com.tortario.qanda.data.schoolexam.model

import com.tortario.qanda.domain.schoolexam.model.ImageEntity
import com.tortario.qanda.domain.schoolexam.model.SolutionEntity

fun Solution.toSolutionEntity(): SolutionEntity {
    // A null image stays null, and otherwise its uri, width and height build an ImageEntity;
    // answer is converted through toAnswerEntity.
    return SolutionEntity(
        name = name,
        image = image?.let { ImageEntity(it.uri, it.width, it.height) },
        answer = answer.toAnswerEntity()
    )
}
