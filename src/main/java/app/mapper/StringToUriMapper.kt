/*
 * Parses each string with Uri.parse, without validating it.
 */
package app.mapper

import android.net.Uri
import loadoptions.LoadOptions

class StringToUriMapper : Mapper<String, Uri> {

    override  fun map(data: String, options: LoadOptions): Uri? = Uri.parse(data)
}
