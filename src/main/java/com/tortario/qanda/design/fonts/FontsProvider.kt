/*
 * Serves font files downloaded on demand into the app data directory. query reads a style from its
 * first selection argument, downloads the matching font unless a local file of the expected size
 * exists, and answers with a one-row cursor, or null when the download fails. openFile opens that
 * same local file read-only by the numeric id at the end of the URI. downloadBaseUrlProvider has
 * to be assigned before any query, since downloadFont reads it before anything else.
 */
package com.tortario.qanda.design.fonts

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.ParcelFileDescriptor
import android.provider.BaseColumns
import android.util.Log
import androidx.core.content.ContextCompat
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.HashingSink
import okio.sink
import java.io.File
import java.io.IOException

class FontsProvider : ContentProvider() {
    interface DownloadBaseUrlProvider {
        fun getBaseUrl(): String
    }

    private val client by lazy { OkHttpClient.Builder().build() }

    override fun onCreate(): Boolean = true

    @Throws(IOException::class)
    fun downloadFont(font: Font) {
        // Example: for path /font/pretendard_bold.otf only pretendard_bold.otf goes on the URL, as
        // base/pretendard_bold.otf, while the local file keeps the full path under fonts/font/ in
        // the data directory.
        val base = downloadBaseUrlProvider.getBaseUrl().trimEnd('/')
        val filename = font.path.substringAfterLast('/')
        val url = "$base/$filename"
        val dataDir = ContextCompat.getDataDir(requireNotNull(context))
        val fontsDir = File(dataDir, "fonts")

        val f = File(fontsDir, font.path)
        f.parentFile?.run { if(!this.exists()) this.mkdirs() }
        // Only the length is checked; a missing file reports 0, which no listed size equals.
        if (f.length() == font.size) {
            // 이미 다운로드
            return // 바로 종료
        }
        val req = Request.Builder()
            .get()
            .url(url)
            .build()

        try {
            // The hash is computed while streaming to disk. A null body leaves hex null, which
            // never matches, so any file is deleted. A mismatch deletes the file and throws.
            val hex = client.newCall(req)
                .execute()
                .body
                ?.source()
                ?.use { source ->
                    HashingSink.sha256(f.sink()).use { hashOut ->
                        source.readAll(hashOut)
                        hashOut.flush()
                        hashOut.hash.hex()
                    }
                }
            Log.d("FontsProvider", "Hash - $hex")
            if (hex != font.sha256Checksum) {
                // non-match ensureDeleted
                f.run { if(this.exists()) this.delete() }
                throw IOException("Checksum mismatch for ${font.path}")
            }
        } catch(e: IOException) {
            // if a network failure or corrupted response re-thrown

            // non-finished ensureDeleted
            f.run { if(this.exists()) this.delete() }
            throw e
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        // The first selection argument holds a query string such as style=bold; the prepended ?
        // lets the sanitizer parse it, giving bold and so the font with id 4. A style with no
        // match fails at requireNotNull.
        val query = requireNotNull(selectionArgs?.get(0))
        Log.d("FontsProvider", "uri: $uri, query=$query")
        val style: String = UrlQuerySanitizer("?$query").getValue("style")

        val font = requireNotNull(fonts.find { it.style == style })

        // Any throwable from the download is logged and turned into a null cursor instead of being
        // propagated.
        runCatching {
            downloadFont(font)
        }.run {
            exceptionOrNull()?.let {
                Log.e("FontsProvider", "Download failed", it)
                return null
            }
        }

        // Column names follow FontsContract.Columns, where result code 0 means success.
        return MatrixCursor(arrayOf(BaseColumns._ID, "font_weight", "font_italic", "result_code")).apply {
            addRow(arrayOf(font.id, font.weight, if (font.italic) 1 else 0, 0))
        }
    }

    override fun getType(uri: Uri): String? = throw UnsupportedOperationException()
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = throw UnsupportedOperationException()
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // parseId reads the last path segment as a number; the mode is ignored and the file is
        // opened read-only, so it must already exist from an earlier query.
        val id = ContentUris.parseId(uri)
        val font = requireNotNull(fonts.find { it.id == id })

        Log.d("FontsProvider", "openFile uri: $uri, font: $font")

        val dataDir = ContextCompat.getDataDir(requireNotNull(context))
        val fontsDir = File(dataDir, "fonts")
        val f = File(fontsDir, font.path)

        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    companion object {
        lateinit var downloadBaseUrlProvider: DownloadBaseUrlProvider
    }
}
