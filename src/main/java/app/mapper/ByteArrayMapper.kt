/*
 * Wraps the byte array in a ByteBuffer that shares the array's storage.
 */
package app.mapper

import java.nio.ByteBuffer
import loadoptions.LoadOptions

class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: LoadOptions) = ByteBuffer.wrap(data)
}
