package tv.melsadex.adapter.admob.nativead

import android.graphics.drawable.Drawable
import android.net.Uri
import com.google.android.gms.ads.formats.NativeAd

/**
 * A native ad image handed to AdMob: the downloaded drawable (null when AdMob asked for URLs
 * only) and its URI, at scale 1.
 */
class NativeAdImage(
    private val drawable: Drawable?,
    private val uri: Uri
) : NativeAd.Image() {
    override fun getDrawable(): Drawable? = drawable

    override fun getUri(): Uri = uri

    override fun getScale(): Double = 1.0
}
