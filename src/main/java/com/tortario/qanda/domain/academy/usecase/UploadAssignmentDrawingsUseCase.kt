/*
 * Uploads each drawing's image with retries, turns every successful upload into an
 * AssignmentDrawing, and saves the resulting list to the academy and assignment parsed from the
 * given identifier. A drawing whose upload still fails after retrying is dropped. A parse or save
 * failure comes back as a failed Result.
 */
package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.AssignmentDrawing
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.common.utils.retryWithDefaults
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository

/**
 * 필기(드로잉) 이미지를 업로드하고, 업로드된 사진 URL(uri/objectUri)을 과제에 저장한다.
 */
class UploadAssignmentDrawingsUseCase @Inject constructor(
    private val academyRepository: AcademyRepository,
    private val imageUploadRepository: ImageUploadRepository,
) {
    /**
     * Describes one drawing to upload: uri is its image source, and width and height are copied
     * unchanged into the saved record.
     */
    data class Param(
        val problem: String,
        val attempt: String,
        val uri: String,
        val width: Int,
        val height: Int,
    )

    suspend operator fun invoke(academyAssignment: String, drawings: List<Param>): Result<Unit> = runCatching {
        /**
         * Parsing runs before any upload, so a malformed identifier fails the Result without
         * uploading anything.
         */
        val params = AcademyParams.parse(academyAssignment)
        val uploaded = drawings.mapNotNull { drawing ->
            // 개별 업로드 실패는 무시하고 나머지만 저장.
            runCatching {
                retryWithDefaults {
                    imageUploadRepository.uploadImageUri(drawing.uri, ImageKeySource.LMS_USER_DRAWINGS)
                }
            }.getOrNull()?.let {
                // The upload's signedUri becomes uri and its originUri becomes objectUri.
                AssignmentDrawing(
                    problem = drawing.problem,
                    attempt = drawing.attempt,
                    uri = it.signedUri,
                    objectUri = it.originUri,
                    width = drawing.width,
                    height = drawing.height,
                )
            }
        }
        /**
         * The save still runs when the list is empty. For example, if all three uploads fail, an
         * empty list is saved.
         */
        retryWithDefaults {
            academyRepository.saveAssignmentDrawings(
                academyId = params.academyId,
                assignmentId = params.assignmentId,
                drawings = uploaded,
            )
        }
    }
}
