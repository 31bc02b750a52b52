/*
 * Contract for a bitmap transformation identified by a string key, whose result may be null.
 */
package app.image.transform

import android.graphics.Bitmap

interface Transformation {
    fun getKey(): String
    fun transform(bitmap: Bitmap): Bitmap?
}
