/*
 * Defines an immutable proto3 message for one point of a drawing: note, layer and node ids, x/y
 * coordinates, an ordinal and two flags. It also defines the Wire adapter that turns the message
 * into bytes and back. Callers build instances through the constructor or copy, since newBuilder
 * only throws. The companion ADAPTER is passed to the Message base and measures, writes and reads
 * the nine fields under tags 1 to 9. It leaves out zero or false values and carries unrecognised
 * tags along in unknownFields, so they survive a decode and re-encode.
 */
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
 * Every parameter defaults to the proto3 zero value, which is also what decode keeps for a tag
 * that never appears. A missing field and an explicit zero therefore read back the same.
 */
class DrawingNode(
    @JvmField
    val noteId: Long = 0L,
    @JvmField
    val pageLayerId: Int = 0,
    @JvmField
    val layerId: Int = 0,
    @JvmField
    val nodeId: Long = 0L,
    @JvmField
    val pointX: Float = 0.0f,
    @JvmField
    val pointY: Float = 0.0f,
    @JvmField
    val isOriginal: Boolean = false,
    @JvmField
    val nodeInfoOrdinal: Int = 0,
    @JvmField
    val isShow: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<DrawingNode, Nothing>(ADAPTER, unknownFields) {
    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    /**
     * Returns a new instance with only the named fields replaced. unknownFields is carried over by
     * default, so the copy still re-encodes the tags this class does not know.
     */
    fun copy(
        noteId: Long = this.noteId,
        pageLayerId: Int = this.pageLayerId,
        layerId: Int = this.layerId,
        nodeId: Long = this.nodeId,
        pointX: Float = this.pointX,
        pointY: Float = this.pointY,
        isOriginal: Boolean = this.isOriginal,
        nodeInfoOrdinal: Int = this.nodeInfoOrdinal,
        isShow: Boolean = this.isShow,
        unknownFields: ByteString = this.unknownFields
    ): DrawingNode = DrawingNode(noteId, pageLayerId, layerId, nodeId, pointX, pointY, isOriginal, nodeInfoOrdinal, isShow, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DrawingNode) return false
        // unknownFields takes part in the comparison, so two nodes with the same nine values but
        // different unrecognised bytes are unequal.
        return unknownFields == other.unknownFields
                && noteId == other.noteId
                && pageLayerId == other.pageLayerId
                && layerId == other.layerId
                && nodeId == other.nodeId
                && pointX == other.pointX
                && pointY == other.pointY
                && isOriginal == other.isOriginal
                && nodeInfoOrdinal == other.nodeInfoOrdinal
                && isShow == other.isShow
    }

    override fun hashCode(): Int {
        // super.hashCode is the cache slot held by the Wire Message base, and 0 means not yet
        // computed. A hash that happens to come out as 0 is therefore recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field, so order matters. Starting from
            // 0, adding 1 then 2 gives 1*37+2 = 39, while 2 then 1 gives 75. Int overflow simply
            // wraps.
            result = result * 37 + noteId.hashCode()
            result = result * 37 + pageLayerId
            result = result * 37 + layerId
            result = result * 37 + nodeId.hashCode()
            result = result * 37 + pointX.hashCode()
            result = result * 37 + pointY.hashCode()
            result = result * 37 + isOriginal.hashCode()
            result = result * 37 + nodeInfoOrdinal
            result = result * 37 + isShow.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // All nine fields are listed, default values included, under their snake_case proto names;
        // unknownFields is never printed.
        result += """note_id=$noteId"""
        result += """page_layer_id=$pageLayerId"""
        result += """layer_id=$layerId"""
        result += """node_id=$nodeId"""
        result += """point_x=$pointX"""
        result += """point_y=$pointY"""
        result += """is_original=$isOriginal"""
        result += """node_info_ordinal=$nodeInfoOrdinal"""
        result += """is_show=$isShow"""
        return result.joinToString(
            prefix = "DrawingNode{",
            separator = ", ",
            postfix = "}"
        )
    }

    companion object {
        /**
         * A single shared encoder/decoder built with the companion and handed to the Message base
         * constructor. It keeps no per-message state.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<DrawingNode> = object : ProtoAdapter<DrawingNode>(
            FieldEncoding.LENGTH_DELIMITED,
            DrawingNode::class,
            null,
            Syntax.PROTO_3,
            null
        ) {
            // Must count exactly the bytes both encode overloads write, including the raw
            // unknownFields, because a length-delimited parent uses this size as its prefix. For
            // example, noteId = 300 alone adds a one-byte tag plus a two-byte varint, 3 bytes in
            // all.
            override fun encodedSize(value: DrawingNode): Int {
                var size = value.unknownFields.size
                if (value.noteId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.noteId)
                if (value.pageLayerId != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.pageLayerId)
                if (value.layerId != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.layerId)
                if (value.nodeId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.nodeId)
                // The explicit equals call compares like the boxed Float, so -0.0f counts as
                // non-default and is written, while +0.0f is skipped. A written float costs a
                // one-byte tag plus four fixed bytes, 5 in all.
                if (!value.pointX.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.pointX)
                if (!value.pointY.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(6, value.pointY)
                if (value.isOriginal) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.isOriginal)
                if (value.nodeInfoOrdinal != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.nodeInfoOrdinal)
                if (value.isShow) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.isShow)
                return size
            }

            // Fields go out in ascending tag order, and the raw unknownFields are appended after
            // them.
            override fun encode(writer: ProtoWriter, value: DrawingNode) {
                if (value.noteId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.noteId)
                if (value.pageLayerId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.pageLayerId)
                if (value.layerId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.layerId)
                if (value.nodeId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.nodeId)
                if (!value.pointX.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.pointX)
                if (!value.pointY.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.pointY)
                if (value.isOriginal) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.isOriginal)
                if (value.nodeInfoOrdinal != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.nodeInfoOrdinal)
                if (value.isShow) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.isShow)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so this overload emits
            // unknownFields first and then tags 9 down to 1. The finished bytes then read in the
            // same order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: DrawingNode) {
                writer.writeBytes(value.unknownFields)
                if (value.isShow) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.isShow)
                if (value.nodeInfoOrdinal != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.nodeInfoOrdinal)
                if (value.isOriginal) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.isOriginal)
                if (!value.pointY.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.pointY)
                if (!value.pointX.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.pointX)
                if (value.nodeId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.nodeId)
                if (value.layerId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.layerId)
                if (value.pageLayerId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.pageLayerId)
                if (value.noteId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.noteId)
            }

            // Locals start at the proto3 defaults, so absent tags stay zero or false. If a tag
            // appears more than once, the last value read wins.
            override fun decode(reader: ProtoReader): DrawingNode {
                var noteId: Long = 0L
                var pageLayerId: Int = 0
                var layerId: Int = 0
                var nodeId: Long = 0L
                var pointX: Float = 0.0f
                var pointY: Float = 0.0f
                var isOriginal: Boolean = false
                var nodeInfoOrdinal: Int = 0
                var isShow: Boolean = false
                // forEachTag walks every tag in the message and returns the bytes of those passed
                // to readUnknownField. Those bytes become the new message's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> noteId = ProtoAdapter.INT64.decode(reader)
                        2 -> pageLayerId = ProtoAdapter.INT32.decode(reader)
                        3 -> layerId = ProtoAdapter.INT32.decode(reader)
                        4 -> nodeId = ProtoAdapter.INT64.decode(reader)
                        5 -> pointX = ProtoAdapter.FLOAT.decode(reader)
                        6 -> pointY = ProtoAdapter.FLOAT.decode(reader)
                        7 -> isOriginal = ProtoAdapter.BOOL.decode(reader)
                        8 -> nodeInfoOrdinal = ProtoAdapter.INT32.decode(reader)
                        9 -> isShow = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return DrawingNode(
                    noteId = noteId,
                    pageLayerId = pageLayerId,
                    layerId = layerId,
                    nodeId = nodeId,
                    pointX = pointX,
                    pointY = pointY,
                    isOriginal = isOriginal,
                    nodeInfoOrdinal = nodeInfoOrdinal,
                    isShow = isShow,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is dropped; none of the nine fields is cleared, so ids and
            // coordinates remain in the redacted copy.
            override fun redact(value: DrawingNode): DrawingNode = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixed version number for Java serialization of this message class.
         */
        private const val serialVersionUID: Long = 0L
    }
}
