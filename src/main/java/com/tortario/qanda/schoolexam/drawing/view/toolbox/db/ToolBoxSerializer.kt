/*
 * Reads and writes the ToolBox protocol buffer for a DataStore file. Stored bytes are parsed with
 * the generated parser, and a value is written by streaming the message itself. A parse failure is
 * reported to DataStore as file corruption.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox.db

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.google.protobuf.InvalidProtocolBufferException
import com.tortario.qanda.schoolexam.ToolBox

import java.io.InputStream
import java.io.OutputStream

object ToolBoxSerializer : Serializer<ToolBox> {
    /**
     * DataStore uses this empty message when the file does not exist yet, so every field starts at
     * its proto default.
     */
    override val defaultValue: ToolBox
        get() = ToolBox.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): ToolBox {
        try {
            return ToolBox.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Wrapping the parse error in CorruptionException lets DataStore treat unreadable
            // bytes as corrupted data rather than as an unrelated I/O failure.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: ToolBox, output: OutputStream) = t.writeTo(output)
}
