package com.tortario.qanda.qnote.drawing.view.toolbox.db

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.tortario.qanda.qnote.ToolBox

import okio.buffer
import okio.sink
import okio.source

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Encodes and decodes ToolBox for DataStore; defaultValue ToolBox() is what readers get when no
 * file has been written yet.
 */
object ToolBoxSerializer : Serializer<ToolBox> {
    override val defaultValue = ToolBox()

    override suspend fun readFrom(stream: InputStream): ToolBox {
        return try {
            ToolBox.ADAPTER.decode(stream.source().buffer())
        } catch (exception: IOException) {
            throw CorruptionException("Cannot read ToolBox.", exception)
        }
    }

    override suspend fun writeTo(t: ToolBox, output: OutputStream) {
        val toolBoxManager = output.sink().buffer()
        ToolBox.ADAPTER.encode(toolBoxManager, t)
        // Pushes the buffered encoded bytes into the output; the output itself is not closed here.
        toolBoxManager.emit()
    }
}
