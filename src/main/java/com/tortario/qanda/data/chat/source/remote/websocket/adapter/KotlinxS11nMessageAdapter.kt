/*
 * Converts between Scarlet messages and objects of one class using a kotlinx.serialization Json
 * instance, looking up the class's serializer by reflection on every call. Factory builds one
 * adapter per requested type. Encoding always yields a text message. Both directions log any
 * failure with Timber and then rethrow it, so callers still receive the exception.
 */
package com.tortario.qanda.data.chat.source.remote.websocket.adapter

import com.tinder.scarlet.Message
import com.tinder.scarlet.MessageAdapter
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * This converter uses [kotlinx.serialization.json.Json] to (de)serialize messages.
 */
@OptIn(InternalSerializationApi::class)
internal class KotlinxS11nMessageAdapter<T : Any>(
    private val json: Json,
    private val serializer: KClass<T>,
) : MessageAdapter<T> {
    override fun toMessage(data: T): Message {
        return runCatching {
            json.encodeToString(
                serializer = serializer.serializer(),
                value = data
            ).let { Message.Text(it) }
        }.onFailure {
            timber.log.Timber.e(it)
        }.getOrThrow()
    }

    override fun fromMessage(message: Message): T =
        runCatching {
            // Both message variants are decoded as text; the bytes of Message.Bytes are read as UTF-8.
            when (message) {
                is Message.Text -> json.decodeFromString(
                    deserializer = serializer.serializer(),
                    string = message.value
                )

                is Message.Bytes -> json.decodeFromString(
                    deserializer = serializer.serializer(),
                    string = message.value.decodeToString()
                )
            }
        }.onFailure {
            timber.log.Timber.e(it)
        }.getOrThrow()

    internal class Factory(
        private val json: Json,
    ) : MessageAdapter.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun create(
            type: Type,
            annotations: Array<Annotation>,
        ): MessageAdapter<Any> {
            return KotlinxS11nMessageAdapter(
                json = json,
                serializer = (type as Class<Any>).kotlin
            )
        }
    }
}
