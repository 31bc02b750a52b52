/*
 * Tracks touch-editing state for stickers placed on document pages and reports every change
 * through onEvent. On touch up, onTouchUp either removes the selected sticker when the delete icon
 * was the active icon, or clamps the sticker's center back into its page rect. In the second case
 * it converts both the gesture-start matrix (downMatrix) and the final matrix into page-relative
 * form with normalizeMatrix and emits OnTransformed followed by OnUpdated. Touch coordinates are
 * shifted by the absolute scroll offset held in viewInfo, and icon offsets are scaled by
 * viewInfo.zoom.
 */
package com.tortario.qanda.qnote.drawing.view.sticker

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.qnote.R
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.drawing.view.sticker.type.DrawableSticker
import com.tortario.qanda.qnote.drawing.view.sticker.type.StickerIcon
import com.tortario.qanda.qnote.drawing.view.sticker.util.StickerBitmapUtil
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ViewInfo
import kotlin.math.abs

class StickerController(
    val context: Context,
    val viewInfo: ViewInfo,
    val documentInfo: DocumentInfo,
    val onEvent: (QNoteComponentEvent) -> Unit
) {
    companion object {
        // normalize 된 행렬 값 변환: 현재 페이지 기준으로 좌표 변환
        fun normalizeMatrix(rect: Rect, sticker: DrawableSticker, matrix: Matrix): Matrix {
            // Works on a copy, so the caller's matrix is left unchanged.
            val resultMatrix = Matrix()
            // center point: 페이지 안에서 상대 x, y
            resultMatrix.set(matrix)
            val values = FloatArray(9)
            resultMatrix.getValues(values)
            val x = values[Matrix.MTRANS_X]
            val y = values[Matrix.MTRANS_Y]
            // Translation becomes a fraction of the page measured from its top-left corner; with
            // rect.left 100, width 1000 and translate x 600, x becomes 0.5. A zero-width or
            // zero-height rect yields Infinity or NaN here rather than an exception.
            val centerPoint = PointF((x - rect.left) / rect.width(), (y - rect.top) / rect.height())
            // Scale is expressed as the sticker's drawn size over the page size; a 200 px wide
            // sticker at scale 2 on a 1000 px page gives 0.4.
            val scaleX = sticker.width * values[Matrix.MSCALE_X] / rect.width()
            val scaleY = sticker.height * values[Matrix.MSCALE_Y] / rect.height()
            val skewX = sticker.width * values[Matrix.MSKEW_X] / rect.width()
            val skewY = sticker.height * values[Matrix.MSKEW_Y] / rect.height()
            // Perspective values are copied through unchanged.
            val matrixValues = floatArrayOf(
                scaleX, skewX, centerPoint.x,
                skewY, scaleY, centerPoint.y,
                values[Matrix.MPERSP_0], values[Matrix.MPERSP_1], values[Matrix.MPERSP_2]
            )
            resultMatrix.setValues(matrixValues)
            return resultMatrix
        }
    }
    /**
     * Events passed to onEvent; OnTransformed carries matrices already normalized to the sticker's
     * page.
     */
    sealed class Event : QNoteComponentEvent {
        object OnLoaded : Event()
        data class OnUpdated(val stickers: List<DrawableSticker>) : Event()
        data class OnAdded(val sticker: DrawableSticker) : Event()
        data class OnRemoved(val sticker: DrawableSticker) : Event()
        data class OnTransformed(val sticker: DrawableSticker, val before: Matrix, val after: Matrix) : Event()
    }

    /**
     * onTouchUp treats ICON together with currentIcon to detect a tap on the delete icon, and
     * resets the mode to NONE on the non-delete path.
     */
    enum class ActionMode {
        NONE, DRAG, ICON
    }

    // 아이콘 목록
    val icons: Array<StickerIcon> = arrayOf(
        StickerIcon(
            drawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_sticker_cancel)),
            position = StickerIcon.Position.LEFT_TOP,
            iconType = StickerIcon.IconType.DELETE,
            editable = true
        ),
        StickerIcon(
            drawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_sticker_rotate)),
            position = StickerIcon.Position.RIGHT_BOTTOM,
            iconType = StickerIcon.IconType.ROTATION,
            editable = true
        ),
        StickerIcon(
            drawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_sticker_rotate_disable)),
            position = StickerIcon.Position.RIGHT_BOTTOM,
            iconType = StickerIcon.IconType.ROTATION_DISABLE,
            editable = false
        )
    )

    /**
     * The callback passed to StickerBitmapUtil emits OnLoaded.
     */
    val stickerUtil: StickerBitmapUtil = StickerBitmapUtil(context, viewInfo, documentInfo) {
        onEvent(Event.OnLoaded)
    }

    /**
     * Events receive stickers.toList(), a separate list, not this mutable one.
     */
    var stickers: ArrayList<DrawableSticker> = arrayListOf()

    val borderPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.sub1_02)
        style = Paint.Style.STROKE
        strokeWidth = 1.5f.dpToPx
        pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
    }

    /**
     * Same stroke width and 10/5 dash as borderPaint, in black at alpha 16 out of 255.
     */
    val shadowPaint = Paint().apply {
        isAntiAlias = true
        color = Color.BLACK
        style = Paint.Style.STROKE
        alpha = 16
        strokeWidth = 1.5f.dpToPx
        pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
    }

    var downX = 0f
    var downY = 0f

    val pointBuffer = FloatArray(2)
    var oldRotation = 0f

    var oldDistance = 0f
    var downRotation = 0f

    var selectedSticker: DrawableSticker? = null
    var currentIcon: StickerIcon? = null
    var actionMode: ActionMode = ActionMode.NONE

    private var startPoint: PointF = PointF()
    val borderPoints: FloatArray = FloatArray(8)
    val mappedBorderPoints: FloatArray = FloatArray(8)
    val midPointBuffer: FloatArray = FloatArray(2)
    var midPoint: PointF = PointF()

    /**
     * onTouchUp uses this as the sticker's matrix from before the gesture, both for the "before"
     * value and to restore moveMatrix.
     */
    val downMatrix = Matrix()
    val moveMatrix = Matrix()
    val snapAngles = arrayListOf(0f, 90f, 180f, 270f)
    val matrixValues = FloatArray(9)

    /**
     * Returns true only when it emitted events for a deletion or a transform, and false when no
     * sticker is selected.
     */
    fun onTouchUp(): Boolean {
        if (actionMode == ActionMode.ICON && currentIcon != null && selectedSticker != null) {
            if (currentIcon?.iconType == StickerIcon.IconType.DELETE) {
                val drawableSticker = selectedSticker ?: return false
                onEvent(Event.OnRemoved(drawableSticker))
                drawableSticker.updateCache(true, stickerUtil.cacheUtil)
                selectedSticker = null
                onEvent(Event.OnUpdated(stickers.toList()))
                return true
            }
        }
        actionMode = ActionMode.NONE

        selectedSticker?.apply {
            // 현재 스티커가 선택된 페이지
            val currentStickerPageIndex = cacheId

            val currentMatrix = matrix
            // The sticker's matrix takes moveMatrix's values first, then moveMatrix is reset to
            // downMatrix.
            moveMatrix.apply {
                currentMatrix.set(this)
                set(downMatrix)
            }
            // The bounds come from the sticker's own page, the same page normalization below uses.
            val currentPageRect = documentInfo.getPageRects()[currentStickerPageIndex]

            mapCenter(midPoint, midPointBuffer, pointBuffer)
            val ratio = 1.0f
            var moveX = 0f
            var moveY = 0f
            // Keep the sticker's center inside its page bounds.
            if (midPoint.x < currentPageRect.left) {
                moveX = (currentPageRect.left - midPoint.x)
            }
            if (midPoint.x > currentPageRect.right) {
                moveX = (currentPageRect.right - midPoint.x)
            }
            if (midPoint.y < currentPageRect.top) {
                moveY = (currentPageRect.top - midPoint.y)
            }
            if (midPoint.y > currentPageRect.bottom) {
                moveY = (currentPageRect.bottom - midPoint.y)
            }
            currentMatrix.postTranslate(moveX * ratio, moveY * ratio)
            // downMatrix still holds the gesture-start transform, so the before and after matrices
            // bracket the whole gesture.
            val currentPageInitialMatrix = downMatrix
            var beforeMatrix: Matrix
            var afterMatrix1: Matrix
            (documentInfo.getPageRects()[currentStickerPageIndex]).also { currentStickerBounds ->
                beforeMatrix = normalizeMatrix(
                    currentStickerBounds,
                    this,
                    currentPageInitialMatrix
                )
                afterMatrix1 = normalizeMatrix(
                    currentStickerBounds,
                    this,
                    currentMatrix
                )
            }
            // OnTransformed is sent before OnUpdated, so listeners see the transform ahead of the
            // refreshed list.
            onEvent(Event.OnTransformed(this, beforeMatrix, afterMatrix1))
            onEvent(Event.OnUpdated(stickers.toList()))
            return true
        }
        return false
    }

    /**
     * With event.x 50 and currentX -300 the result is 350; abs makes the sign of the scroll offset
     * irrelevant.
     */
    fun touchX(event: MotionEvent): Float {
        // 누른 x + 누적 가로 길이
        return event.x + abs(viewInfo.currentX)
    }

    fun touchY(event: MotionEvent): Float {
        // 누른 y + 누적 세로 길이
        return event.y + abs(viewInfo.currentY)
    }

    /**
     * Recomputed on every access from the current scroll position and zoom.
     */
    val currentPage: Int
        get() = documentInfo.getPageIndexAt(viewInfo.currentX, viewInfo.currentY, currentZoom)

    val currentZoom: Float
        get() = viewInfo.zoom

    /**
     * Stores the offsets scaled by zoom, then builds the matrix so that the icon is rotated about
     * its own center and that center lands on (x, y). For a 40×40 icon at x 100, the translation
     * is 80.
     */
    fun configIconMatrix(
        icon: StickerIcon,
        x: Float,
        y: Float,
        rotation: Float
    ) {
        icon.offsetX = x * currentZoom
        icon.offsetY = y * currentZoom
        icon.matrix.apply {
            reset()
            postRotate(rotation, icon.width / 2f, icon.height / 2f)
            postTranslate(x - icon.width / 2f, y - icon.height / 2f)
        }
    }
}
