package app.modules.base.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image address into a view; without an address the view is cleared. */
object ImageBinder {
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            Glide.with(view).clear(view)
            view.setImageDrawable(null)
        } else {
            Glide.with(view).load(url).into(view)
        }
    }
}
