/*
 * Defines the undoable actions recorded per page and converts each one into its SaveCommand form.
 * Stroke commands carry the affected nodes, which the conversion reduces to their ids. Lasso
 * commands keep a before and an after point, and image commands keep before and after matrices,
 * flattened to nine floats when saved.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.undo

import android.graphics.Matrix
import android.graphics.PointF
import com.tortario.qanda.qnote.drawing.view.q_note.Node

/**
 * Because the class is sealed, the when in toSaveCommand covers every subclass without an else,
 * and a new subclass needs its own branch there.
 */
sealed class Command {
    abstract val page: Int

    class DrawCommand(override val page: Int, val nodeList: List<Node>) : Command() {
        override fun toString(): String {
            return "DrawCommand\n\tpage: $page\n\tnodeList: $nodeList"
        }
    }

    /**
     * complete is saved as isRemoveAll, though toString leaves it out.
     */
    class EraseCommand(override val page: Int, val nodeList: List<Node>, val complete: Boolean) :
        Command() {
        override fun toString(): String {
            return "EraseCommand\n\tpage: $page\n\tnodeList: $nodeList"
        }
    }

    class LassoCommand(
        override val page: Int,
        val nodeList: List<Node>,
        val beforePoint: PointF,
        val afterPoint: PointF
    ) :
        Command() {
        override fun toString(): String {
            return "LassoCommand\n\tpage: $page\n" +
                    "\tnodeList: $nodeList\n" +
                    "\tbeforePoint: $beforePoint\n" +
                    "\tafterPoint: $afterPoint"
        }
    }

    /**
     * Both matrices start as identity and are not constructor parameters, so any values must be
     * set on these instances after construction.
     */
    class ImageCommand(override val page: Int, val path: String, val cmd: CMD) : Command() {
        val beforeMatrix = Matrix()
        val afterMatrix = Matrix()
        override fun toString(): String {
            return "ImageCommand\n\tpage: $page\n" +
                    "\tstickerPath: $path\n" +
                    "\tcmd: $cmd\n" +
                    "\tbeforeMatrix: $beforeMatrix\n" +
                    "\tafterMatrix: $afterMatrix"
        }
    }

    class ClearAllCommand(override val page: Int) : Command() {
        override fun toString(): String {
            return "ClearAllCommand\n\tpage: $page"
        }
    }

    fun toSaveCommand() = when (this) {
        is DrawCommand -> {
            // Only node ids are saved, so restoring requires looking the nodes up by id.
            SaveCommand.SaveDrawCommand(page = page, nodeIndexList = nodeList.map { it.id })
        }
        is EraseCommand -> {
            SaveCommand.SaveEraseCommand(
                page = page,
                nodeIndexList = nodeList.map { it.id },
                isRemoveAll = complete
            )
        }
        is LassoCommand -> {
            SaveCommand.SaveLassoCommand(
                page = page,
                nodeIndexList = nodeList.map { it.id },
                beforePointX = beforePoint.x,
                beforePointY = beforePoint.y,
                afterPointX = afterPoint.x,
                afterPointY = afterPoint.y
            )
        }
        is ImageCommand -> {
            // getValues copies the 3x3 matrix into nine floats in row order, so each saved array
            // has length 9.
            val beforeMatrixValues: FloatArray = FloatArray(9)
            beforeMatrix.getValues(beforeMatrixValues)
            val afterMatrixValues: FloatArray = FloatArray(9)
            afterMatrix.getValues(afterMatrixValues)
            SaveCommand.SaveImageCommand(
                page = page,
                stickerPath = path,
                cmd = cmd,
                beforeMatrixFloatArray = beforeMatrixValues,
                afterMatrixFloatArray = afterMatrixValues
            )
        }
        is ClearAllCommand -> {
            SaveCommand.SaveClearAllCommand(page = page)
        }
    }
}
