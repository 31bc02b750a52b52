/*
 * Converts scrap-note network models into domain models and turns an ImageBucket into an
 * ImageRequest. The list mappers send nested images and display types through the single-item
 * mappers here. None of them keep state, so call order does not matter.
 */
package com.tortario.qanda.data.scrapnote.model

import com.tortario.qanda.domain.scrapnote.model.DisplayImageType
import com.tortario.qanda.domain.scrapnote.model.Image
import com.tortario.qanda.domain.scrapnote.model.ImageBucket
import com.tortario.qanda.domain.scrapnote.model.MemoTag
import com.tortario.qanda.domain.scrapnote.model.ReviewReason
import com.tortario.qanda.domain.scrapnote.model.StudyCardList
import com.tortario.qanda.domain.scrapnote.model.StudyIndexData
import com.tortario.qanda.domain.scrapnote.model.StudyStatus

fun List<MemoTagDto>.toMemoTags(): ArrayList<MemoTag> {
    // mapTo into ArrayList(size) sizes the result to the input up front and keeps the input order;
    // an empty input gives an empty list.
    return this.mapTo(ArrayList(size)) { review ->
        MemoTag(
            id = review.id,
            title = review.title,
        )
    }
}

/**
 * The bucket's imageUrl goes out as the request's imageKey; the other fields copy across under the
 * same names.
 */
fun ImageBucket.toImageRequest() =
    ImageRequest(
        bucketName = bucketName,
        imageKey = imageUrl,
        width = width,
        height = height
    )

fun DisplayImageTypeDto.toDisplayImageType(): DisplayImageType {
    // The when has no else branch, so every DisplayImageTypeDto value must be mapped here before
    // this compiles.
    return when (this) {
        DisplayImageTypeDto.ORIGINAL -> DisplayImageType.ORIGINAL
        DisplayImageTypeDto.RETOUCH -> DisplayImageType.RETOUCH
    }
}

fun ImageDto.toImage() =
    Image(
        width = width,
        height = height,
        id = id,
        imageUrl = imageUrl
    )

fun List<ReviewReasonDto.ReviewReasonContentDto>.toReviewReasons(): ArrayList<ReviewReason.ReviewReasonContent> {
    return this.mapTo(ArrayList(size)) { review ->
        ReviewReason.ReviewReasonContent(
            id = review.id,
            title = review.title,
            subReason = review.subReason.mapTo(ArrayList(review.subReason.size)) {
                ReviewReason.ReviewReasonContent.SubReason(
                    id = it.id,
                    title = it.title,
                )
            }
        )
    }
}

fun List<StudyCardListDto.StudyCardContentDto>.toStudyCardList(): ArrayList<StudyCardList.StudyCardContent> {
    return this.mapTo(ArrayList(size)) { study ->
        StudyCardList.StudyCardContent(
            id = study.id,
            noteId = study.noteId,
            originalImage = study.originalImage.toImage(),
            reTouchImage = study.reTouchImage?.toImage(),
            displayImageType = study.displayImageType.toDisplayImageType(),
            studyCount = study.studyCount,
            indexStatus = StudyIndexData(
                status = StudyStatus.NORMAL,
                currentStudyCount = study.studyCount
            )
        )
    }
}
