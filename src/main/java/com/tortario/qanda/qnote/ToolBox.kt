/*
 * Holds drawing tool settings as an immutable proto3 message: two int-to-int colour maps and two
 * float thicknesses. A Wire adapter converts it to and from bytes. The constructor stores both
 * maps through immutableCopyOf, and every other member reads those stored maps. The companion
 * ADAPTER writes the maps under tags 1 and 3 and the thicknesses under tags 2 and 4, skips empty
 * maps and zero thicknesses, and keeps unrecognised tags in unknownFields. Instances come only
 * from the constructor, copy or decode, since newBuilder throws.
 */
package com.tortario.qanda.qnote

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class ToolBox(
    penColors: Map<Int, Int> = emptyMap(),
    @JvmField
    val penThickness: Float = 0.0f,
    highlighterColors: Map<Int, Int> = emptyMap(),
    @JvmField
    val highlighterThickness: Float = 0.0f,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ToolBox, Nothing>(ADAPTER, unknownFields) {
    /**
     * Set from the constructor argument via immutableCopyOf. equals, hashCode, toString, copy and
     * both encoders all use this field, not the raw parameter.
     */
    @JvmField
    val penColors: Map<Int, Int> = immutableCopyOf("penColors", penColors)

    @JvmField
    val highlighterColors: Map<Int, Int> = immutableCopyOf("highlighterColors", highlighterColors)

    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    /**
     * Hands the current maps back to the constructor, where they pass through immutableCopyOf
     * again.
     */
    fun copy(
        penColors: Map<Int, Int> = this.penColors,
        penThickness: Float = this.penThickness,
        highlighterColors: Map<Int, Int> = this.highlighterColors,
        highlighterThickness: Float = this.highlighterThickness,
        unknownFields: ByteString = this.unknownFields
    ): ToolBox = ToolBox(penColors, penThickness, highlighterColors, highlighterThickness, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ToolBox) return false
        // Map equality compares entries, so two maps with the same key/value pairs match whatever
        // order they were filled in.
        return unknownFields == other.unknownFields
                && penColors == other.penColors
                && penThickness == other.penThickness
                && highlighterColors == other.highlighterColors
                && highlighterThickness == other.highlighterThickness
    }

    override fun hashCode(): Int {
        // Uses the same cache slot and multiply-by-37 scheme as the other messages. Map hashes
        // depend only on the entries, not their order.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + penColors.hashCode()
            result = result * 37 + penThickness.hashCode()
            result = result * 37 + highlighterColors.hashCode()
            result = result * 37 + highlighterThickness.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Each map is left out when empty while both thicknesses always appear. A default ToolBox
        // prints ToolBox{penThickness=0.0, highlighterThickness=0.0}.
        if (penColors.isNotEmpty()) result += """penColors=$penColors"""
        result += """penThickness=$penThickness"""
        if (highlighterColors.isNotEmpty()) result += """highlighterColors=$highlighterColors"""
        result += """highlighterThickness=$highlighterThickness"""
        return result.joinToString(
            prefix = "ToolBox{",
            separator = ", ",
            postfix = "}"
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ToolBox> = object : ProtoAdapter<ToolBox>(
            FieldEncoding.LENGTH_DELIMITED,
            ToolBox::class,
            null,
            Syntax.PROTO_3,
            null
        ) {
            // Created on first use. Each map entry goes on the wire as its own tag record holding
            // an int32 key and an int32 value, so an empty map sizes to and writes nothing.
            private val penColorsAdapter:ProtoAdapter<Map<Int, Int>> by lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.INT32)
            }
            // Same key and value types as penColorsAdapter, applied to tag 3.
            private val highlighterColorsAdapter:ProtoAdapter<Map<Int, Int>> by lazy  {
                ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.INT32)
            }

            // Map sizes are added without a check because an empty map contributes 0. The total
            // must match the bytes both encode overloads write.
            override fun encodedSize(value: ToolBox): Int {
                var size = value.unknownFields.size
                size += penColorsAdapter.encodedSizeWithTag(1, value.penColors)
                if (!value.penThickness.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.penThickness)
                size += highlighterColorsAdapter.encodedSizeWithTag(3, value.highlighterColors)
                if (!value.highlighterThickness.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.highlighterThickness)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ToolBox) {
                penColorsAdapter.encodeWithTag(writer, 1, value.penColors)
                if (!value.penThickness.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.penThickness)
                highlighterColorsAdapter.encodeWithTag(writer, 3, value.highlighterColors)
                if (!value.highlighterThickness.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.highlighterThickness)
                writer.writeBytes(value.unknownFields)
            }

            // Writes back to front: unknownFields first, then tags 4 down to 1. The finished bytes
            // match the forward encode's order.
            override fun encode(writer: ReverseProtoWriter, value: ToolBox) {
                writer.writeBytes(value.unknownFields)
                if (!value.highlighterThickness.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.highlighterThickness)
                highlighterColorsAdapter.encodeWithTag(writer, 3, value.highlighterColors)
                if (!value.penThickness.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.penThickness)
                penColorsAdapter.encodeWithTag(writer, 1, value.penColors)
            }

            override fun decode(reader: ProtoReader): ToolBox {
                val penColors = mutableMapOf<Int, Int>()
                val highlighterColors = mutableMapOf<Int, Int>()
                var penThickness: Float = 0.0f
                var highlighterThickness: Float = 0.0f
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag 1 record is merged in with putAll, so the map builds up across
                        // records, and a key that repeats keeps its last value.
                        1 -> penColors.putAll(penColorsAdapter.decode(reader))
                        2 -> penThickness = ProtoAdapter.FLOAT.decode(reader)
                        3 -> highlighterColors.putAll(highlighterColorsAdapter.decode(reader))
                        4 -> highlighterThickness = ProtoAdapter.FLOAT.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The mutable maps filled above go to the constructor, which stores them via
                // immutableCopyOf.
                return ToolBox(
                    penColors = penColors,
                    penThickness = penThickness,
                    highlighterColors = highlighterColors,
                    highlighterThickness = highlighterThickness,
                    unknownFields = unknownFields
                )
            }

            // Clears unknownFields only; both maps and both thicknesses stay as they are.
            override fun redact(value: ToolBox): ToolBox = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
