package com.tortario.qanda.problemsolving

import android.graphics.PointF
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingDbEntity
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingUploadInfoEntity
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem

/**
 * Saves a subjective answer's drawing (the OMR piece of the merged dispatcher app/callbacks/OmrAnswerSaveRunnable).
 */
class OmrAnswerSaveRunnable(val viewModel: ProblemSolvingViewModel, val documentId: String, val item: OmrObjectiveAnswerItem.Subjective) : Runnable {

    override fun run() {
        viewModel.omrAnswerDatabase.schoolExamAnswerDrawingDao().deleteDrawings(item.questionNumber, documentId)

        // Every point is stored under "<document>_<question>_<stroke>_<point>";
        // the first point of each stroke also gets an upload info row.
        item.subjectiveData?.let { data ->
            data.pointList.forEachIndexed { index: Int, points: List<PointF> ->
                points.forEachIndexed { pathIndex: Int, point: PointF ->
                    val pointId = "${documentId}_${item.questionNumber}_${index}_${pathIndex}"
                    viewModel.omrAnswerDatabase.schoolExamAnswerDrawingDao()
                        .insertDrawing(
                            OmrAnswerDrawingDbEntity(
                                trackId = documentId,
                                problemNumber = item.questionNumber,
                                strokeId = index,
                                pointId = pointId,
                                pointX = point.x,
                                pointY = point.y
                            )
                        )
                    if (pathIndex == 0) {
                        viewModel.omrAnswerDatabase.answerDrawingUploadInfoDao().insertUploadInfo(
                            OmrAnswerDrawingUploadInfoEntity(
                                trackId = documentId,
                                problemNumber = item.questionNumber,
                                pointId = pointId,
                                bitmapWidth = data.bitmapWidth,
                                bitmapHeight = data.bitmapHeight,
                                answerImageKey = "",
                                isUpload = false
                            )
                        )
                    }
                }
            }
        }
    }
}
