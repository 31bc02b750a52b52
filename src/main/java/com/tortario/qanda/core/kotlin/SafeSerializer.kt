/*
 * Wraps a serializer so that decoding failures yield null instead of throwing, while encoding
 * still needs a non-null value.
 */
package com.tortario.qanda.core.kotlin

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class SafeSerializer<T>(private val serializer: KSerializer<T>) : KSerializer<T?> {
  override val descriptor = serializer.descriptor

  override fun deserialize(decoder: Decoder): T? {
    return try {
      decoder.decodeSerializableValue(serializer)
    } catch (cause: Throwable) {
      null
    }
  }

  override fun serialize(encoder: Encoder, value: T?) {
    encoder.encodeSerializableValue(serializer, value!!)
  }
}
