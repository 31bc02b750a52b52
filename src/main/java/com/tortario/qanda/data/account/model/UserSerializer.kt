/*
 * DataStore serializer that stores UserCache as Wire protobuf bytes, falling back to an empty
 * UserCache when there is nothing to read.
 */
package com.tortario.qanda.data.account.model

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream

object UserSerializer : Serializer<UserCache> {
    override val defaultValue: UserCache = UserCache()

    override suspend fun readFrom(stream: InputStream): UserCache =
        UserCache.ADAPTER.decode(stream)

    override suspend fun writeTo(
        cache: UserCache,
        output: OutputStream
    ) = UserCache.ADAPTER.encode(output, cache)
}
