/*
 * Maps a WebUrl to its url property, returned without any conversion.
 */
package app.mapper

import loadoptions.LoadOptions
import weburl.WebUrl

class PayloadMapper : Mapper<WebUrl, Any> {
    override fun map(data: WebUrl, options: LoadOptions): Any? =data.url
}
