/*
 * For each saved answer-drawing record of the current problem content that has no image URL yet,
 * renders the drawing to a bitmap, saves it to PNG files, uploads the first file and writes the
 * returned URI back into the record. Records that already have a non-empty URL are skipped, so
 * running it again uploads only the missing ones. The loop runs in one coroutine on the Default
 * dispatcher, and any exception stops the remaining records and goes to ExceptionHandler.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.saveBitmapToFiles
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 이미지 URL 이 저장되지 않은 답안 필기를 업로드하고 URL 을 저장
 */
fun QNoteActivityViewModel.uploadSchoolExamUserDrawing(context: Context) {
    viewModelScope.launch(Dispatchers.Default) {
        try {
            val entityList = omrAnswerDatabase.answerDrawingUploadInfoDao().getAll(problemContent.id)
            entityList.forEach { entity ->
                var entityUrl : String? = omrAnswerDatabase.answerDrawingUploadInfoDao().getImageUrl(entity.problemNumber, problemContent.id)
                if (entityUrl.isNullOrEmpty()) {
                    val bitmap = renderAnswerDrawing(entity)
                    val bitmapList = context.saveBitmapToFiles(100, Bitmap.CompressFormat.PNG, bitmap)
                    // If saving yields no files, nothing is uploaded and the record keeps its
                    // empty URL, so a later run tries it again.
                    val uploadResultList = if (bitmapList.isNotEmpty())
                        imageUploadRepository.uploadImage(image = bitmapList.first(), source = ImageKeySource.SCHOOL_EXAM_USER_DRAWING)
                    else
                        null
                    // Only a non-null upload result updates the record, keyed by problem number
                    // plus problem content id.
                    uploadResultList?.let { results ->
                        omrAnswerDatabase.answerDrawingUploadInfoDao().updateImageUrl(
                            entity.problemNumber,
                            problemContent.id,
                            results.uri
                        )
                    }
                }
            }
        } catch (exception: Exception) {
            // One failure ends the whole forEach, so later records stay unuploaded until the next
            // call.
            ExceptionHandler.handleException(exception)
        }
    }
}
