/*
 * Represents each undoable drawing edit as one of five sealed subclasses holding live objects: the
 * affected nodes, lasso points or image matrices. toSaveCommand maps each subclass to its
 * SaveCommand counterpart, so the edit can be written to a Parcel. Nodes become their ids, points
 * become four floats and matrices become nine-value arrays. Every subclass carries the page it
 * applies to through the abstract page property.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.undo

import android.graphics.Matrix
import android.graphics.PointF

import com.tortario.qanda.schoolexam.drawing.view.q_note.Node

sealed class Command {

    class DrawCommand(
        override val page: Int,
        val nodeList: List<Node>
    ): Command() {
        override fun toString(): String {
            return "DrawCommand" +
                    "\n\tpage: $page" +
                    "\n\tnodeList: $nodeList"
        }
    }

    /**
     * removeAll is passed unchanged to SaveEraseCommand, where it is stored as an int.
     */
    class EraseCommand(
        override val page: Int,
        val nodeList: List<Node>,
        val removeAll: Boolean
    ): Command() {
        override fun toString(): String {
            return "EraseCommand" +
                    "\n\tpage: $page" +
                    "\n\tnodeList: $nodeList"
        }
    }

    class LassoCommand(
        override val page: Int,
        val nodeList: List<Node>,
        val beforePoint: PointF,
        val afterPoint: PointF
    ): Command() {
        override fun toString(): String {
            return "LassoCommand" +
                    "\n\tpage: $page" +
                    "\n\tnodeList: $nodeList" +
                    "\n\tbeforePoint: $beforePoint" +
                    "\n\tafterPoint: $afterPoint"
        }
    }

    class ImageCommand(
        override val page: Int,
        val stickerPath: String,
        val cmd: CMD,
    ): Command() {
        /**
         * These matrices are not constructor arguments. They start as new identity Matrix objects
         * and are mutable, so whoever records the command has to fill them before toSaveCommand
         * copies them.
         */
        val beforeMatrix = Matrix()
        val afterMatrix = Matrix()

        override fun toString(): String {
            return "ImageCommand" +
                    "\n\tpage: $page" +
                    "\n\tstickerPath: $stickerPath" +
                    "\n\tcmd: $cmd" +
                    "\n\tbeforeMatrix: $beforeMatrix" +
                    "\n\tafterMatrix: $afterMatrix"
        }
    }

    class ClearAllCommand(
        override val page: Int
    ): Command() {
        override fun toString(): String {
            return "ClearAllCommand" +
                    "\n\tpage: $page"
        }
    }

    abstract val page: Int

    // Converts to the parcelable form, which keeps node ids instead of nodes.
    fun toSaveCommand(): SaveCommand {
        // The when covers the sealed subclasses with no else branch, so adding a Command subclass
        // will not compile until a branch here maps it to a SaveCommand.
        return when (this) {
            is DrawCommand -> {
                SaveCommand.SaveDrawCommand(
                    this.page,
                    ArrayList(this.nodeList.map { it.id })
                )
            }
            is EraseCommand -> {
                SaveCommand.SaveEraseCommand(
                    this.page,
                    ArrayList(this.nodeList.map { it.id }),
                    this.removeAll
                )
            }
            is LassoCommand -> {
                // Each PointF is split into its x and y floats as read at call time, so later
                // changes to the points do not reach a SaveLassoCommand already built.
                SaveCommand.SaveLassoCommand(
                    this.page,
                    ArrayList(this.nodeList.map { it.id }),
                    this.beforePoint.x,
                    this.beforePoint.y,
                    this.afterPoint.x,
                    this.afterPoint.y
                )
            }
            is ImageCommand -> {
                // getValues copies the nine matrix entries in row-major order into the array, so
                // the saved arrays are independent snapshots of both matrices at this moment.
                val beforeMatrixFloatArray = FloatArray(9)
                this.beforeMatrix.getValues(beforeMatrixFloatArray)

                val afterMatrixFloatArray = FloatArray(9)
                this.afterMatrix.getValues(afterMatrixFloatArray)
                SaveCommand.SaveImageCommand(
                    this.page,
                    this.stickerPath,
                    this.cmd,
                    beforeMatrixFloatArray,
                    afterMatrixFloatArray
                )
            }
            is ClearAllCommand -> {
                SaveCommand.SaveClearAllCommand(
                    this.page
                )
            }
        }
    }
}
