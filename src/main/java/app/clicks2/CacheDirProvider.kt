/*
 * Supplies the application context's cache directory to callers expecting a Callable.
 */
package app.clicks2

import java.io.File
import java.util.concurrent.Callable

class CacheDirProvider : Callable<File?> {
    override fun call(): File? {
        return SdkGlobals.applicationContext.cacheDir
    }
}
