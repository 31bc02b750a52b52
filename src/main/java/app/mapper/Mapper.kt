/*
 * Converts one data type to another using load options, returning null when no result is produced.
 */
package app.mapper

import loadoptions.LoadOptions

interface Mapper<T : Any, V : Any> {
    fun map(data: T, options: LoadOptions): V?
}
