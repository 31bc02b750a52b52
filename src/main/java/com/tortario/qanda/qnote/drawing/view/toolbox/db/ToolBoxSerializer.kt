package com.tortario.qanda.qnote.drawing.view.toolbox.db

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.SingleProcessDataStore

import codec.ValueCodec

import com.google.protobuf.InvalidProtocolBufferException
import com.tortario.qanda.qnote.ToolBox

import streams.StreamBuffers

import java.io.FileInputStream

/**
 * Encodes and decodes ToolBox for DataStore; defaultValue ToolBox(0) is what readers get when no
 * file has been written yet.
 */
object ToolBoxSerializer : ValueCodec<ToolBox> {
    override val defaultValue = ToolBox(0)

    override fun readFrom(stream: FileInputStream): ToolBox {
        return try {
            ToolBox.ADAPTER.decode(StreamBuffers.bufferSource(StreamBuffers.source(stream)))
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException(exception)
        }
    }

    override fun writeTo(t: ToolBox, output: SingleProcessDataStore.UncloseableOutputStream) {
        val toolBoxManager = StreamBuffers.bufferSink(StreamBuffers.sink(output))
        ToolBox.ADAPTER.encode(toolBoxManager, t)
        // Pushes the buffered encoded bytes into the output; the output itself is not closed here.
        toolBoxManager.emit()
    }
}
