package app.callbacks

import android.graphics.PointF
import com.google.android.exoplayer2.t_2
import com.google.android.exoplayer2.source.i_2
import com.google.common.collect.ImmutableList
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingDbEntity
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingUploadInfoEntity
import com.tortario.qanda.problemsolving.ProblemSolvingViewModel
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem

class OmrAnswerSaveRunnable(val kind: Int, val target_: Any, val input: Any, val item: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
            val  taget = target_ as t_2

            val it = input as ImmutableList.a_2<i_2.b_2>

            val t = item as i_2.b_2

                taget.c.P(it.e(), t)
                return
            }
            else -> {
                val viewModel = target_ as ProblemSolvingViewModel
                val documentId = input as String
                val item = item as OmrObjectiveAnswerItem.Subjective
                viewModel.database.omrAnswerDrawingDao().clearSubjectiveAnswer(item.questionNumber,documentId)

                // Every point is stored under "<document>_<question>_<stroke>_<point>";
                // the first point of each stroke also gets an upload info row.
                item.subjectiveData?.let { data ->
                    data.pointList.forEachIndexed { index:Int, points: List<PointF> ->
                        points.forEachIndexed { pathIndex: Int, point: PointF ->
                            val pointId = "${documentId}_${item.questionNumber}_${index}_${pathIndex}"
                            viewModel.database.omrAnswerDrawingDao()
                                .saveDrawingPoint(
                                    OmrAnswerDrawingDbEntity(
                                        schoolExamDocumentId = documentId,
                                        subIndex = item.questionNumber,
                                        pathIndex = index,
                                        pointId = pointId,
                                        x = point.x,
                                        y = point.y
                                    )
                                )
                            if (pathIndex == 0) {
                                viewModel.database.omrAnswerDrawingUploadInfoDao().saveUploadInfo(
                                    OmrAnswerDrawingUploadInfoEntity(
                                        schoolExamDocumentId = documentId,
                                        subIndex = item.questionNumber,
                                        firstPointId = pointId,
                                        drawingWidth = data.bitmapWidth,
                                        drawingHeight = data.bitmapHeight,
                                        drawingUrl = "",
                                        isDirty = false
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
