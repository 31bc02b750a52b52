/*
 * Image view that reads an error placeholder resource and a bitmap flag from the QandaImageView
 * styleable and builds image addresses from an id. The storage host is chosen on every call from
 * the device's default language, so a language change affects the next address built.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.util.AttributeSet
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.model.findAppLocale
import java.util.Locale
import o9.j_2

class QandaPhotoView(
    context: Context,
    attrs: AttributeSet
) : j_2(context, attrs, 0){
    /**
     * Stays 0 when the attribute is absent.
     */
    var errorPlaceHolder: Int = 0
    var asBitmap = false
    init {
        context.obtainStyledAttributes(attrs, R.styleable.QandaImageView).apply {
            getResourceId(8, 0)
            errorPlaceHolder = getResourceId(
                3,
                0
            )
            asBitmap = getBoolean(
                0,
                false
            )
        }
    }

    private val url: String
        get() {
            val language = Locale.getDefault().language
            val locale = findAppLocale(language)
            // A Korean device language gets one storage host and every other language gets the
            // other.
            return if (locale == AppLocale.KOREAN) {
                "https://thumb.photos.example/storage/"
            } else {
                "http://thumb-fl.photos.example/storage/"
            }
        }

    fun buildImageUrl(id: String): String {
        // The id is placed between the host and a .jpg suffix, so "abc" becomes host + "abc.jpg".
        return "$url$id"+".jpg"
    }


}
