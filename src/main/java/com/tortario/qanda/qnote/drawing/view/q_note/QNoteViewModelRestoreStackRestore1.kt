package com.tortario.qanda.qnote.drawing.view.q_note

import android.graphics.PointF
import android.os.Parcelable
import com.tortario.qanda.qnote.drawing.view.q_note.undo.Command
import com.tortario.qanda.qnote.drawing.view.q_note.undo.SaveCommand

/**
 * Rebuilds undo commands from saved parcelables in their saved order. Entries that are not
 * SaveCommand are dropped.
 */
internal fun QNoteViewModel.restoreStackRestore1(commands: List<Parcelable>): List<Command> {
    val stack: MutableList<Command> = mutableListOf()
    commands.forEach { cmd ->
        if (cmd !is SaveCommand) return@forEach
        // Nodes are looked up only on the page the command was saved for.
        val allNodes = layerController.layers[cmd.page].nodes
        // when is used as a value, so it must cover every SaveCommand subtype. Each kept entry
        // yields exactly one command.
        stack += when (cmd) {
            is SaveCommand.SaveDrawCommand -> Command.DrawCommand(
                    page = cmd.page,
                    nodes = allNodes.findNodes(cmd.nodeIndexList)
            )
            is SaveCommand.SaveEraseCommand -> Command.EraseCommand(
                    page = cmd.page,
                    nodes = allNodes.findNodes(cmd.nodeIndexList),
                    isRemoveAll = cmd.isRemoveAll
            )
            is SaveCommand.SaveLassoCommand -> Command.LassoCommand(
                    page = cmd.page,
                    nodes = allNodes.findNodes(cmd.nodeIndexList),
                    before = PointF(cmd.beforePointX, cmd.beforePointY),
                    after = PointF(cmd.afterPointX, cmd.afterPointY)
            )
            is SaveCommand.SaveImageCommand -> Command.ImageCommand(
                    page = cmd.page,
                    filePath = cmd.stickerPath,
                    cmd = cmd.cmd
            ).apply {
                // Matrix.setValues needs at least nine floats, or it throws.
                beforeMatrix.setValues(cmd.beforeMatrixFloatArray)
                afterMatrix.setValues(cmd.afterMatrixFloatArray)
            }
            is SaveCommand.SaveClearAllCommand -> Command.ClearAllCommand(
                    page = cmd.page
            )
        }
    }
    return stack
}

// Resolves saved node ids against the layer's nodes; ids without a matching node are skipped.
private fun Iterable<Node>.findNodes(ids: Iterable<Number>): ArrayList<Node> {
    val nodes = ArrayList<Node>()
    // The result follows the order of ids, and a repeated id adds its node twice.
    ids.forEach { id ->
        firstOrNull { n -> n.id == id.toLong() }?.let(nodes::add)
    }
    return nodes
}
