/*
 * Holds a proto3 message made of two repeated embedded fields, a list of DrawingNode and a list of
 * DrawingCache, together with its Wire adapter. The adapter hands each element to
 * DrawingNode.ADAPTER or DrawingCache.ADAPTER through asRepeated. That leaves this file to arrange
 * tags 1 and 2 and the unknown bytes around them. Equality, hashing, text and redaction all reach
 * into the elements, so a change to either element type flows through here.
 */
package com.tortario.qanda.qnote

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * Both lists default to empty, and an empty list writes nothing, so DrawingData() encodes to zero
 * bytes.
 */
class DrawingData(
    nodes: List<DrawingNode> = emptyList(),
    caches: List<DrawingCache> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<DrawingData, Nothing>(ADAPTER, unknownFields) {
    @JvmField
    val nodes: List<DrawingNode> = immutableCopyOf("nodes", nodes)

    @JvmField
    val caches: List<DrawingCache> = immutableCopyOf("caches", caches)

    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    /**
     * List equality is element-wise and order-sensitive, so the same caches in a different order
     * make two unequal messages.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DrawingData) return false
        if (unknownFields != other.unknownFields) return false
        if (nodes != other.nodes) return false
        if (caches != other.caches) return false
        return true
    }

    /**
     * The list hashes call each element's hashCode, and DrawingCache caches its own. This result
     * is cached the same way, with 0 meaning not yet computed.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + nodes.hashCode()
            result = result * 37 + caches.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Empty lists are left out, so an empty message prints DrawingData{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (nodes.isNotEmpty()) result += """nodes=$nodes"""
        if (caches.isNotEmpty()) result += """caches=$caches"""
        return result.joinToString(prefix = "DrawingData{", separator = ", ", postfix = "}")
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<DrawingData> = object : ProtoAdapter<DrawingData>(
            FieldEncoding.LENGTH_DELIMITED,
            DrawingData::class,
            null,
            Syntax.PROTO_3,
            null
        ) {
            // Each element counts as its own tag byte, length prefix and body. Repeated messages
            // are not packed, so two caches add two separate records.
            override fun encodedSize(`value`: DrawingData): Int {
                var size = value.unknownFields.size
                size += DrawingNode.ADAPTER.asRepeated().encodedSizeWithTag(1, value.nodes)
                size += DrawingCache.ADAPTER.asRepeated().encodedSizeWithTag(2, value.caches)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: DrawingData) {
                DrawingNode.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.nodes)
                DrawingCache.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.caches)
                writer.writeBytes(value.unknownFields)
            }

            // This runs in the reverse of the forward encode: unknown bytes, then caches, then
            // nodes. The finished bytes therefore read nodes, caches, then unknown bytes, just as
            // the forward writer produces them.
            override fun encode(writer: ReverseProtoWriter, `value`: DrawingData) {
                writer.writeBytes(value.unknownFields)
                DrawingCache.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.caches)
                DrawingNode.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.nodes)
            }

            // Each tag 1 or tag 2 record appends one element, so list order matches wire order.
            // Two encoded DrawingData buffers joined together decode as one message holding both
            // sets of lists.
            // Drops the unknown bytes, here and in every node and cache.
            override fun redact(value: DrawingData): DrawingData = DrawingData(
                nodes = value.nodes.map { DrawingNode.ADAPTER.redact(it) },
                caches = value.caches.map { DrawingCache.ADAPTER.redact(it) }
            )

            override fun decode(reader: ProtoReader): DrawingData {
                // These lists stay mutable only while decoding, and the constructor then takes
                // them as the message's lists.
                val nodes = mutableListOf<DrawingNode>()
                val caches = mutableListOf<DrawingCache>()
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // -1 marks the end of the message
                    if (tag == -1) break
                    when (tag) {
                        // Each element decode reads one length-delimited record and stops at its
                        // end, leaving the reader at the next outer tag.
                        1 -> nodes.add(DrawingNode.ADAPTER.decode(reader))
                        2 -> caches.add(DrawingCache.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return DrawingData(
                    nodes = nodes,
                    caches = caches,
                    unknownFields = unknownFields
                )
            }
        }
    }
}
