/*
 * Converts review-note DTOs into domain models, and one domain ImageBucket into an ImageRequest.
 * List mappers return ArrayLists presized to the source, and nested DTOs go through the other
 * mappers here, as toStudyCardList does with toImage and toDisplayImageType.
 */
package com.tortario.qanda.data.reviewNote.model

import com.tortario.qanda.domain.reviewNote.model.DisplayImageType
import com.tortario.qanda.domain.reviewNote.model.Image
import com.tortario.qanda.domain.reviewNote.model.ImageBucket
import com.tortario.qanda.domain.reviewNote.model.MemoTag
import com.tortario.qanda.domain.reviewNote.model.ReviewReason
import com.tortario.qanda.domain.reviewNote.model.StudyCardList
import com.tortario.qanda.domain.reviewNote.model.StudyIndexData
import com.tortario.qanda.domain.reviewNote.model.StudyStatus

fun List<MemoTagDto>.toMemoTags(): ArrayList<MemoTag> {
    // mapTo keeps source order, and an empty list gives an empty ArrayList.
    return this.mapTo(ArrayList(size)) { MemoTag(id = it.id, title = it.title) }
}

fun ImageBucket.toImageRequest(): ImageRequest {
    return ImageRequest(
        bucket = this.bucketName,
        key = this.imageKey,
        width = this.width,
        height = this.height
    )
}

fun DisplayImageTypeDto.toDisplayImageType() : DisplayImageType {
    // The when has no else branch, so a new DTO constant stops this from compiling until it is
    // mapped.
    return when(this){
        DisplayImageTypeDto.ORIGINAL -> DisplayImageType.ORIGINAL
        DisplayImageTypeDto.RETOUCH -> DisplayImageType.RETOUCH
    }
}

fun ImageDto.toImage(): Image {
    return Image(
        id = this.id,
        imageUrl = this.imageUrl,
        width = this.width,
        height = this.height
    )
}

fun List<ReviewReasonDto.ReviewReasonContentDto>.toReviewReasons() : ArrayList<ReviewReason.ReviewReasonContent> {
    return this.mapTo(ArrayList(size)) {
        // The third argument is positional and takes the sub-reasons, each converted in the same
        // order.
        ReviewReason.ReviewReasonContent(
            id = it.id,
            title = it.title,
            it.subReason.map { subReasonsDto->
                ReviewReason.ReviewReasonContent.SubReason(
                    id = subReasonsDto.id,
                    title = subReasonsDto.title
                )
            }
        )
    }
}

fun List<StudyCardListDto.StudyCardContentDto>.toStudyCardList() : ArrayList<StudyCardList.StudyCardContent> {
    return this.mapTo(ArrayList(size)) {
        // The retouched image stays null when the DTO has none. studyCount fills both
        // totalLearningCount and the index data, whose status always starts as NORMAL.
        StudyCardList.StudyCardContent(
            id = it.id,
            noteId = it.noteId,
            originalImage = it.originalImage.toImage(),
            retouchedImage = it.reTouchImage?.toImage(),
            displayImageType = it.displayImageType.toDisplayImageType(),
            totalLearningCount = it.studyCount,
            studyIndexData = StudyIndexData(
                status = StudyStatus.NORMAL,
                studyCount = it.studyCount
            )
        )
    }
}
