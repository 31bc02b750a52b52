/*
 * Serializes lists through a list serializer of nullable elements, so the encoded form is the same
 * as a nullable-element list, while decoding drops null entries.
 */
package com.tortario.qanda.core.kotlin

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class NonNullListSerializer<T : Any>(serializer: KSerializer<T?>) : KSerializer<List<T>> {

  private val listSerializer = ListSerializer(serializer)
  override val descriptor: SerialDescriptor = listSerializer.descriptor

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): List<T> {
    // Nulls are removed after decoding, so a decoded [a, null, b] becomes [a, b].
    return decoder.decodeSerializableValue(listSerializer).filterNotNull() as List<T>
  }

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, value: List<T>) {
    encoder.encodeSerializableValue(listSerializer as KSerializer<List<T>>, value)
  }
}
