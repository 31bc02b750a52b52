package app.mapper

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import loadoptions.LoadOptions

class ResourceIdMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: LoadOptions): Uri? {
        return try {
            if (options.context.resources.getResourceEntryName(data) != null) {
                Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$data")
            } else {
                null
            }
        } catch (_: Resources.NotFoundException) {
            null
        }
    }
}
