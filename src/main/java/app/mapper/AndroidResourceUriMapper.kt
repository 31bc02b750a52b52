/*
 * Rewrites android.resource URIs of the form package/type/name into package/id form by looking the
 * name up in that package's resources. Another scheme, a blank authority or any count of path
 * segments other than two gives null, while a name that resolves to no id throws
 * IllegalStateException.
 */
package app.mapper

import android.content.ContentResolver
import android.net.Uri
import loadoptions.LoadOptions

class AndroidResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, options: LoadOptions): Uri? {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !data.authority.isNullOrBlank() && data.pathSegments.size == 2
        ) {
            val packageName = data.authority.orEmpty()
            // If no installed package matches the authority, PackageManager throws
            // NameNotFoundException here.
            val resources = options.context.packageManager.getResourcesForApplication(packageName)
            val id = resources.getIdentifier(data.pathSegments[1], data.pathSegments[0], packageName)
            if (id != 0) {
                Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id")
            } else {
                error("Invalid android.resource URI: $data")
            }
        } else {
            null
        }
    }
}
