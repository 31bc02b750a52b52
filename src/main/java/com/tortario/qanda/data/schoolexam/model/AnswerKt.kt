/*
 * Maps a serialized Answer to the domain AnswerEntity inside this module, passing each scalar
 * field through unchanged.
 */
package com.tortario.qanda.data.schoolexam.model

import com.tortario.qanda.domain.schoolexam.model.AnswerEntity
import com.tortario.qanda.domain.schoolexam.model.ImageEntity

/**
 * A null image stays null; otherwise its uri, width and height build a new ImageEntity.
 */
internal fun Answer.toAnswerEntity(): AnswerEntity =
    AnswerEntity(
        name = name,
        hashId = hashId,
        answer = answer,
        problemIndex = problemIndex,
        answerType = answerType,
        image = image?.let { ImageEntity(it.uri, it.width, it.height)}
    )
