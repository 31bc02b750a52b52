package com.tortario.qanda.data.chat.source.remote.websocket.adapter

import dr.KClass
import du.i_2
import iu.a_2
import java.lang.reflect.Type
import lo.d_2
import lo.e_2

/**
 * This converter uses [kotlinx.serialization.json.Json] to (de)serialize messages.
 */
internal class KotlinxS11nMessageAdapter<T : Any>(
    private val json: a_2,
    private val serializer: KClass<T>,
) : e_2<T> {
    /**
     * Failures are logged, then rethrown to the caller.
     */
    override fun a(data: T): d_2 {
        return runCatching {
            json.c(
                serializer = i_2.a(serializer),
                value = data
            ).let { d_2.b_2(it) }
        }.onFailure {
            timber.log.Timber.e(it)
        }.getOrThrow()
    }

    override fun b(message: d_2): T =
        runCatching {
            // Both message variants are decoded as text; the bytes of d_2.a_2 are read as UTF-8.
            when (message) {
                is d_2.b_2 -> json.b(
                    deserializer = i_2.a(serializer),
                    string = message.a
                )

                is d_2.a_2 -> json.b(
                    deserializer = i_2.a(serializer),
                    string = message.a.decodeToString()
                )
            }
        }.onFailure {
            timber.log.Timber.e(it)
        }.getOrThrow()

    internal class Factory(
        private val json: a_2,
    ) : e_2.a_2 {
        @Suppress("UNCHECKED_CAST")
        override fun a(
            type: Type,
            annotations: Array<Annotation>,
        ): e_2<Any> {
            // The unchecked cast needs type to be a Class; any other Type throws
            // ClassCastException here.
            return KotlinxS11nMessageAdapter(
                json = json,
                serializer = (type as Class<Any>).kotlin
            )
        }
    }
}
