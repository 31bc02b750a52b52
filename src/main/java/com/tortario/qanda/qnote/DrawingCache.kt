/*
 * Holds one proto3 message of six scalar fields, together with the Wire adapter that turns it into
 * protobuf bytes and back. The companion ADAPTER is handed to the Message base class and does all
 * sizing, encoding, decoding and redaction. The class itself only stores the values and supplies
 * equality, hashing, text and copying. Encoding writes a field only when it differs from its
 * default, and decoding starts from those same defaults, so an omitted field reads back as its
 * default. Bytes under unrecognized tags ride along in unknownFields and are written back out
 * after the known fields.
 */
package com.tortario.qanda.qnote

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.internal.sanitize
import okio.ByteString

class DrawingCache(
    @JvmField val cacheId: String = "",
    @JvmField val noteId: Long = 0L,
    @JvmField val pageLayerId: Int = 0,
    @JvmField val strokeWidth: Float = 0f,
    @JvmField val strokeColor: Int = 0,
    @JvmField val isHighlighter: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<DrawingCache, Nothing>(ADAPTER, unknownFields) {
    /**
     * Two messages are equal only if their preserved unrecognized fields also match, not just the
     * six known fields.
     */
    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    /**
     * The identity check lets a comparison with itself skip the field checks; otherwise all seven
     * values must match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DrawingCache) return false
        if (unknownFields != other.unknownFields) return false
        if (cacheId != other.cacheId) return false
        if (noteId != other.noteId) return false
        if (pageLayerId != other.pageLayerId) return false
        if (strokeWidth != other.strokeWidth) return false
        if (strokeColor != other.strokeColor) return false
        if (isHighlighter != other.isHighlighter) return false
        return true
    }

    /**
     * The hash is cached in the base class's hashCode field, where 0 means not yet computed, so a
     * message whose computed hash happens to be 0 is recomputed on every call. The caching relies
     * on every field being a val.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + cacheId.hashCode()
            result = result * 37 + noteId.hashCode()
            result = result * 37 + pageLayerId
            result = result * 37 + strokeWidth.hashCode()
            result = result * 37 + strokeColor
            result = result * 37 + isHighlighter.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only cacheId passes through sanitize. The other fields print raw, and all six are listed
        // even when they hold their defaults.
        result += """cache_id=${sanitize(cacheId)}"""
        result += """note_id=$noteId"""
        result += """page_layer_id=$pageLayerId"""
        result += """stroke_width=$strokeWidth"""
        result += """stroke_color=$strokeColor"""
        result += """is_highlighter=$isHighlighter"""
        return result.joinToString(prefix = "DrawingCache{", separator = ", ", postfix = "}")
    }

    /**
     * Builds a new instance. unknownFields carries over unless it is replaced, which is how redact
     * clears it.
     */
    fun copy(
        cacheId: String = this.cacheId,
        noteId: Long = this.noteId,
        pageLayerId: Int = this.pageLayerId,
        strokeWidth: Float = this.strokeWidth,
        strokeColor: Int = this.strokeColor,
        isHighlighter: Boolean = this.isHighlighter,
        unknownFields: ByteString = this.unknownFields
    ): DrawingCache = DrawingCache(
        cacheId = cacheId,
        noteId = noteId,
        pageLayerId = pageLayerId,
        strokeWidth = strokeWidth,
        strokeColor = strokeColor,
        isHighlighter = isHighlighter,
        unknownFields = unknownFields
    )

    companion object {
        // Fixes the Java serialization version of the message class.
        private const val serialVersionUID: Long = 0L

        // LENGTH_DELIMITED because an embedded message is written as a length prefix followed by
        // its bytes.
        @JvmField
        val ADAPTER: ProtoAdapter<DrawingCache> = object : ProtoAdapter<DrawingCache>(
            FieldEncoding.LENGTH_DELIMITED,
            DrawingCache::class,
            null,
            Syntax.PROTO_3,
            null
        ) {
            // Must count exactly the bytes that encode writes, using the same default checks,
            // because the forward writer uses this size as the length prefix when the message is
            // nested, as it is inside DrawingData.
            override fun encodedSize(`value`: DrawingCache): Int {
                var size = value.unknownFields.size
                if (value.cacheId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.cacheId)
                // noteId is INT64, so any negative value takes ten varint bytes.
                if (value.noteId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2,
                        value.noteId)
                // pageLayerId and strokeColor use UINT32. A negative Int is written as its
                // unsigned 32-bit varint, which is five bytes, and it decodes back to the same
                // Int.
                if (value.pageLayerId != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3,
                        value.pageLayerId)
                if (!value.strokeWidth.equals(0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4,
                        value.strokeWidth)
                if (value.strokeColor != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(5,
                        value.strokeColor)
                // isHighlighter is written only when true, and then takes two bytes.
                if (value.isHighlighter) size += ProtoAdapter.BOOL.encodedSizeWithTag(6,
                        value.isHighlighter)
                return size
            }

            // The forward writer emits the known fields in ascending tag order and appends the
            // unknown bytes last.
            override fun encode(writer: ProtoWriter, `value`: DrawingCache) {
                if (value.cacheId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.cacheId)
                if (value.noteId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.noteId)
                if (value.pageLayerId != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
                        value.pageLayerId)
                if (!value.strokeWidth.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4,
                        value.strokeWidth)
                if (value.strokeColor != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5,
                        value.strokeColor)
                if (value.isHighlighter) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
                        value.isHighlighter)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer back to front, so these steps run in the exact
            // reverse of the forward encode, and the finished bytes match the forward output.
            override fun encode(writer: ReverseProtoWriter, `value`: DrawingCache) {
                writer.writeBytes(value.unknownFields)
                if (value.isHighlighter) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
                        value.isHighlighter)
                if (value.strokeColor != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5,
                        value.strokeColor)
                if (!value.strokeWidth.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4,
                        value.strokeWidth)
                if (value.pageLayerId != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
                        value.pageLayerId)
                if (value.noteId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.noteId)
                if (value.cacheId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.cacheId)
            }

            // A field that is absent keeps its default. If a tag repeats, the last value wins.
            // Unrecognized tags are collected into unknownFields instead of being dropped.
            // Only the unknown bytes are removed.
            override fun redact(value: DrawingCache): DrawingCache = value.copy(unknownFields = ByteString.EMPTY)

            override fun decode(reader: ProtoReader): DrawingCache {
                var cacheId: String = ""
                var noteId: Long = 0L
                var pageLayerId: Int = 0
                var strokeWidth: Float = 0f
                var strokeColor: Int = 0
                var isHighlighter: Boolean = false
                // The token from beginMessage must be passed to endMessageAndGetUnknownFields,
                // which closes this message's bounds and returns the unknown bytes collected
                // inside them.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // -1 marks the end of the message
                    if (tag == -1) break
                    when (tag) {
                        1 -> cacheId = ProtoAdapter.STRING.decode(reader)
                        2 -> noteId = ProtoAdapter.INT64.decode(reader)
                        // UINT32 decodes into an Int, so a stored value above Int.MAX_VALUE comes
                        // back negative, which matches how the encoder wrote it.
                        3 -> pageLayerId = ProtoAdapter.UINT32.decode(reader)
                        4 -> strokeWidth = ProtoAdapter.FLOAT.decode(reader)
                        5 -> strokeColor = ProtoAdapter.UINT32.decode(reader)
                        6 -> isHighlighter = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return DrawingCache(
                    cacheId = cacheId,
                    noteId = noteId,
                    pageLayerId = pageLayerId,
                    strokeWidth = strokeWidth,
                    strokeColor = strokeColor,
                    isHighlighter = isHighlighter,
                    unknownFields = unknownFields
                )
            }
        }
    }
}
