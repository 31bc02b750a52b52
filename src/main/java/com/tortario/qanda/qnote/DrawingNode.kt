package com.tortario.qanda.qnote

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Proto3 message with tags 1 to 9 in declaration order. A field left at 0, 0.0f or false is never
 * written, so after decoding it cannot be told apart from a field that was absent.
 */
class DrawingNode(
    @JvmField
    val note_id: Long = 0L,
    @JvmField
    val page_layer_id: Int = 0,
    @JvmField
    val layer_id: Int = 0,
    @JvmField
    val node_id: Long = 0L,
    @JvmField
    val point_x: Float = 0.0f,
    @JvmField
    val point_y: Float = 0.0f,
    @JvmField
    val is_original: Boolean = false,
    @JvmField
    val node_info_ordinal: Int = 0,
    @JvmField
    val is_show: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<DrawingNode, Nothing>(ADAPTER, unknownFields) {
    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    /**
     * Keeps the current unknownFields unless told otherwise. The adapter's redact relies on this
     * to clear only those bytes.
     */
    fun copy(
        note_id: Long = this.note_id,
        page_layer_id: Int = this.page_layer_id,
        layer_id: Int = this.layer_id,
        node_id: Long = this.node_id,
        point_x: Float = this.point_x,
        point_y: Float = this.point_y,
        is_original: Boolean = this.is_original,
        node_info_ordinal: Int = this.node_info_ordinal,
        is_show: Boolean = this.is_show,
        unknownFields: ByteString = this.unknownFields
    ): DrawingNode = DrawingNode(note_id, page_layer_id, layer_id, node_id, point_x, point_y, is_original, node_info_ordinal, is_show, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DrawingNode) return false
        // Unknown fields count toward equality, so two nodes with the same values but different
        // unrecognised bytes are not equal.
        return unknownFields == other.unknownFields
                && note_id == other.note_id
                && page_layer_id == other.page_layer_id
                && layer_id == other.layer_id
                && node_id == other.node_id
                && point_x == other.point_x
                && point_y == other.point_y
                && is_original == other.is_original
                && node_info_ordinal == other.node_info_ordinal
                && is_show == other.is_show
    }

    /**
     * The result is cached in super.hashCode, where 0 means not yet computed. A node whose hash
     * works out to 0 is recomputed on every call, with the same result each time because all
     * fields are vals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + note_id.hashCode()
            result = result * 37 + page_layer_id
            result = result * 37 + layer_id
            result = result * 37 + node_id.hashCode()
            result = result * 37 + point_x.hashCode()
            result = result * 37 + point_y.hashCode()
            result = result * 37 + is_original.hashCode()
            result = result * 37 + node_info_ordinal
            result = result * 37 + is_show.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Prints every field even at its default; unknown fields are never shown.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """note_id=$note_id"""
        result += """page_layer_id=$page_layer_id"""
        result += """layer_id=$layer_id"""
        result += """node_id=$node_id"""
        result += """point_x=$point_x"""
        result += """point_y=$point_y"""
        result += """is_original=$is_original"""
        result += """node_info_ordinal=$node_info_ordinal"""
        result += """is_show=$is_show"""
        return result.joinToString(
            prefix = "DrawingNode{",
            separator = ", ",
            postfix = "}"
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DrawingNode> = object : ProtoAdapter<DrawingNode>(
            FieldEncoding.LENGTH_DELIMITED,
            DrawingNode::class,
            null,
            Syntax.PROTO_3,
            null
        ) {
            // Must apply exactly the same skip conditions as encode, or the length prefix written
            // by an enclosing message will not match the bytes that follow.
            override fun encodedSize(value: DrawingNode): Int {
                var size = value.unknownFields.size
                if (value.note_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.note_id)
                if (value.page_layer_id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.page_layer_id)
                if (value.layer_id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.layer_id)
                if (value.node_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.node_id)
                // The boxed equals is used rather than ==, so -0.0f counts as different from 0.0f
                // and is still written. NaN also differs from 0.0f and is written.
                if (!value.point_x.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.point_x)
                if (!value.point_y.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(6, value.point_y)
                if (value.is_original) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_original)
                if (value.node_info_ordinal != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.node_info_ordinal)
                if (value.is_show) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_show)
                return size
            }

            // Writes tags in ascending order, then appends the unrecognised bytes last.
            override fun encode(writer: ProtoWriter, value: DrawingNode) {
                if (value.note_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.note_id)
                if (value.page_layer_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_layer_id)
                if (value.layer_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.layer_id)
                if (value.node_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.node_id)
                if (!value.point_x.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.point_x)
                if (!value.point_y.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.point_y)
                if (value.is_original) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_original)
                if (value.node_info_ordinal != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.node_info_ordinal)
                if (value.is_show) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_show)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds output from the end backwards, so the steps run in
            // reverse: unknown bytes first, then tags 9 down to 1. The final bytes match the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: DrawingNode) {
                writer.writeBytes(value.unknownFields)
                if (value.is_show) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_show)
                if (value.node_info_ordinal != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.node_info_ordinal)
                if (value.is_original) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_original)
                if (!value.point_y.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.point_y)
                if (!value.point_x.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.point_x)
                if (value.node_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.node_id)
                if (value.layer_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.layer_id)
                if (value.page_layer_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_layer_id)
                if (value.note_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.note_id)
            }

            override fun decode(reader: ProtoReader): DrawingNode {
                var note_id: Long = 0L
                var page_layer_id: Int = 0
                var layer_id: Int = 0
                var node_id: Long = 0L
                var point_x: Float = 0.0f
                var point_y: Float = 0.0f
                var is_original: Boolean = false
                var node_info_ordinal: Int = 0
                var is_show: Boolean = false
                // Tags not listed below are captured by readUnknownField and returned here, so a
                // re-encode carries them through. If a tag repeats, its last value wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> note_id = ProtoAdapter.INT64.decode(reader)
                        2 -> page_layer_id = ProtoAdapter.INT32.decode(reader)
                        3 -> layer_id = ProtoAdapter.INT32.decode(reader)
                        4 -> node_id = ProtoAdapter.INT64.decode(reader)
                        5 -> point_x = ProtoAdapter.FLOAT.decode(reader)
                        6 -> point_y = ProtoAdapter.FLOAT.decode(reader)
                        7 -> is_original = ProtoAdapter.BOOL.decode(reader)
                        8 -> node_info_ordinal = ProtoAdapter.INT32.decode(reader)
                        9 -> is_show = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Fields missing from the input keep the defaults set above.
                return DrawingNode(
                    note_id = note_id,
                    page_layer_id = page_layer_id,
                    layer_id = layer_id,
                    node_id = node_id,
                    point_x = point_x,
                    point_y = point_y,
                    is_original = is_original,
                    node_info_ordinal = node_info_ordinal,
                    is_show = is_show,
                    unknownFields = unknownFields
                )
            }

            // Removes only the unknown fields. Ids, coordinates and flags are left as they are.
            override fun redact(value: DrawingNode): DrawingNode = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
