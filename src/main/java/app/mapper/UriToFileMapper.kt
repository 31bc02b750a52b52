/*
 * Maps a file-scheme or scheme-less URI whose path is absolute to a File built from the URI with
 * its scheme removed, and gives null for all others.
 */
package app.mapper

import android.net.Uri
import java.io.File
import loadoptions.LoadOptions

class UriToFileMapper : Mapper<Uri, File> {
    override fun map(data:Uri, options: LoadOptions): File? {
        val scheme = data.scheme
        // Asset URIs and non-file schemes are not mapped to a File.
        val isAssetUri = scheme == "file" && data.pathSegments.firstOrNull() == "android_asset"
        return if (!isAssetUri && (scheme == null || scheme == "file") &&
            data.path.orEmpty().startsWith('/') && data.pathSegments.firstOrNull() != null
        ) {
            // The scheme is dropped before the URI is turned into a string, so the File's path
            // does not start with "file:".
            val uri = if (data.scheme != null) data.buildUpon().scheme(null).build() else data
            File(uri.toString())
        } else {
            null
        }
    }
}
