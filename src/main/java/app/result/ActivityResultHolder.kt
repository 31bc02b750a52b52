/*
 * Holds a mutable ActivityResultLauncher reference for input type I, which is null until assigned.
 */
package app.result

import androidx.activity.result.ActivityResultLauncher

class ActivityResultHolder<I> {
    var launcher: ActivityResultLauncher<I>? = null
}
