/*
 * Handles stickers drawn over a paged document: it keeps the selected sticker, the gesture's touch
 * state, two dashed paints for the selection border and its faint shadow, and three control icons.
 * On touch up, handleActionUp either deletes the selected sticker when the delete icon was hit, or
 * copies workMatrix into the sticker, pushes its center back inside its page and reports the
 * pre-gesture and final matrices, both made page-relative by normalizeMatrix. By then workMatrix
 * must hold the edited transform and initialMatrix the transform from before the gesture. Each
 * finished change ends with dataBaseUtil.updateImages().
 */
package com.tortario.qanda.schoolexam.drawing.view.sticker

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
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.drawing.view.q_note.undo.CMD
import com.tortario.qanda.schoolexam.drawing.view.q_note.util.QNoteDataBaseUtil
import com.tortario.qanda.schoolexam.drawing.view.sticker.type.DrawableSticker
import com.tortario.qanda.schoolexam.drawing.view.sticker.type.StickerIcon
import com.tortario.qanda.schoolexam.drawing.view.sticker.util.StickerBitmapUtil
import com.tortario.qanda.schoolexam.drawing.view.sticker.util.StickerCacheUtil
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo
import com.tortario.qanda.schoolexam.pdf.document.ViewInfoProvider

import java.util.ArrayList

import kotlin.math.abs

class StickerView(
    val context: Context,
    val viewInfo: ViewInfoProvider,
    val documentInfo: DocumentInfo,
    val loadCompleteListener: StickerCacheUtil.LoadCompleteListener,
    val commandListener: StickerCommandListener,
    val dataBaseUtil: QNoteDataBaseUtil
) : QNoteDataBaseUtil.ImageDataProvider {

    val bitmapUtil = StickerBitmapUtil(context, dataBaseUtil, viewInfo, documentInfo, loadCompleteListener)

    var stickerList: ArrayList<DrawableSticker> = arrayListOf()

    val tempPoint = FloatArray(2)

    enum class ActionMode {
        NONE, DRAG, ICON
    }

    var actionMode = ActionMode.NONE

    val borderPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.primary700)
        style = Paint.Style.STROKE
        strokeWidth = 1.5f.dpToPx()
        pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
    }

    val shadowPaint = Paint().apply {
        isAntiAlias = true
        color = Color.BLACK
        style = Paint.Style.STROKE
        alpha = 16
        strokeWidth = 1.5f.dpToPx()
        pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
    }


    /**
     * Delete sits top-left; rotate and its disabled variant share the right-bottom slot and differ
     * in the last constructor flag. requireNotNull throws IllegalArgumentException during
     * construction if a drawable cannot be loaded.
     */
    val icons: Array<StickerIcon> = arrayOf(
        StickerIcon(
            requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_sticker_delete)),
            StickerIcon.Position.LEFT_TOP, StickerIcon.IconType.DELETE, true
        ),
        StickerIcon(
            requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_sticker_rotate)),
            StickerIcon.Position.RIGHT_BOTTOM, StickerIcon.IconType.ROTATION, true
        ),
        StickerIcon(
            requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_sticker_rotate_disable)),
            StickerIcon.Position.RIGHT_BOTTOM, StickerIcon.IconType.ROTATION_DISABLE, false
        )
    )

    /**
     * Sticker that handleActionUp acts on; when it is null, touch up changes nothing and returns
     * false.
     */
    var currentSticker: DrawableSticker? = null
    var currentIcon: StickerIcon? = null
    var rotationOffset: Float = 0f
    var touchDownX: Float = 0f
    var touchDownY: Float = 0f
    var lastTouchX: Float = 0f
    var lastTouchY: Float = 0f

    var downPoint = PointF()
    val centerPoint = PointF()
    /**
     * Transform from before the gesture: it is reported as the before matrix and copied back into
     * workMatrix on touch up.
     */
    val initialMatrix = Matrix()
    val workMatrix = Matrix()
    val boundsPoints = FloatArray(4 * 2)
    val mappedPoints = FloatArray(4 * 2)
    val touchPoint = FloatArray(2)
    val rotationAngles = arrayListOf(0f, 90f, 180f, 270f)
    val matrixValues = FloatArray(9)

    /**
     * Stores the position scaled by zoom on the icon but builds its matrix from unscaled x and y.
     * The icon is rotated about its own center, then shifted so that center lands on (x, y). For a
     * 40×40 icon at (100, 50) with zoom 2, icon.x is 200, icon.y is 100 and the shift is (80, 30).
     */
    fun layoutIcon(icon: StickerIcon, x: Float, y: Float, rotation: Float) {
        icon.x = zoom * x
        icon.y = zoom * y
        icon.matrix.reset()
        icon.matrix.postRotate(rotation, icon.width / 2f, icon.height / 2f)
        icon.matrix.postTranslate(x - icon.width / 2f, y - icon.height / 2f)
    }

    val pageIndex: Int
        get() = documentInfo.findPageIndex(viewInfo.getCurrentX(), viewInfo.getCurrentY(), zoom)

    val zoom: Float
        get() = viewInfo.getZoom()

    /**
     * Adds the absolute scroll offset and ignores its sign: an event at x 30 with getCurrentX()
     * -200 maps to 230.
     */
    fun MotionEvent.toContentX() = x + abs(viewInfo.getCurrentX())

    fun MotionEvent.toContentY() = y + abs(viewInfo.getCurrentY())

    fun handleActionUp(): Boolean {
        // A touch up that ends on the delete icon removes the sticker instead of committing a
        // move.
        if (actionMode == ActionMode.ICON && currentIcon != null && currentSticker != null && currentIcon!!.iconType == StickerIcon.IconType.DELETE) {
            commandListener.onStickerCommand(currentSticker!!, CMD.REMOVE)
            currentSticker?.release(true, bitmapUtil.stickerCacheUtil)
            currentSticker = null
            dataBaseUtil.updateImages()
            return true
        }

        actionMode = ActionMode.NONE
        currentSticker?.let {
            it.matrix.set(workMatrix)
            // workMatrix goes back to initialMatrix, which stays untouched so it can still supply
            // the before matrix below.
            workMatrix.set(initialMatrix)
            val pageRect = documentInfo.pageRects[it.pageIndex]

            // Move the sticker back so that its center stays inside its own page
            it.getMappedCenterPoint(centerPoint, touchPoint, tempPoint)
            // correctVector is the vertical shift. Only the center is clamped, so edges may still
            // overhang the page: with page left 0 and right 1000, a center at x -30 gives
            // correctHorizontal 30, and a center exactly on an edge gives no shift.
            var correctVector = 0f
            var correctHorizontal = 0f
            if (centerPoint.x < pageRect.left) {
                correctHorizontal = pageRect.left - centerPoint.x
            }
            if (centerPoint.x > pageRect.right) {
                correctHorizontal = pageRect.right - centerPoint.x
            }

            if (centerPoint.y < pageRect.top) {
                correctVector = pageRect.top - centerPoint.y
            }
            if (centerPoint.y > pageRect.bottom) {
                correctVector = pageRect.bottom - centerPoint.y
            }

            it.matrix.postTranslate(correctHorizontal, correctVector)

            val pageRect2 = documentInfo.pageRects[it.pageIndex]
            // The before matrix comes from initialMatrix and the after matrix from the clamped
            // sticker matrix, so one report covers the whole gesture.
            val normalizeBefore = normalizeMatrix(pageRect2, it, initialMatrix)
            val normalizeAfter = normalizeMatrix(pageRect2, it, it.matrix)
            commandListener.onStickerMatrixChanged(it, normalizeBefore, normalizeAfter)
            dataBaseUtil.updateImages()

            return true
        }

        return false
    }

    interface StickerCommandListener {

        fun onStickerCommand(
            sticker: DrawableSticker,
            commandType: CMD
        )

        fun onStickerMatrixChanged(
            sticker: DrawableSticker,
            originMatrix: Matrix,
            changedMatrix: Matrix
        )
    }

    companion object {
        // Expresses the sticker matrix relative to the page size and position
        fun normalizeMatrix(pageRect: Rect, it: DrawableSticker, matrix: Matrix): Matrix {
            val result = Matrix()
            result.set(matrix)
            val values = FloatArray(9)
            result.getValues(values)
            // Indices 2 and 5 hold the translation in Android's row-major 3×3 value layout.
            val translationX = values[2]
            val translationY = values[5]

            // Translation becomes a fraction of the page measured from its top-left corner: page
            // left 100, width 800 and translation x 500 give 0.5. A zero-size page yields infinite
            // or NaN values rather than an exception.
            val ratioTranslationX = (translationX - pageRect.left) / pageRect.width()
            val ratioTranslationY = (translationY - pageRect.top) / pageRect.height()

            // The first row is scaled by sticker width over page width and the second by height
            // over page height, so scale 1 on a 200-wide sticker over an 800-wide page becomes
            // 0.25. The perspective row is copied unchanged.
            val newValues = floatArrayOf(
                values[0] * it.width / pageRect.width(),
                values[1] * it.width / pageRect.width(),
                ratioTranslationX,
                values[3] * it.height / pageRect.height(),
                values[4] * it.height / pageRect.height(),
                ratioTranslationY,
                values[6],
                values[7],
                values[8]
            )
            result.setValues(newValues)

            return result
        }
    }
}
