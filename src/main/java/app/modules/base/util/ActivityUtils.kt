/*
 * Shows a short toast from a string resource; Java callers use it as a static method.
 */
package app.modules.base.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ActivityUtils {
    @JvmStatic
    fun showToast(context: Context, @StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
