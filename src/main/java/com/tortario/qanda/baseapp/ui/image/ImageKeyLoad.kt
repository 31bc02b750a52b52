package com.tortario.qanda.baseapp.ui.image

import android.widget.ImageView

/**
 * Loads an image the server knows by its key. The image loader resolves the key as it resolves
 * any other model.
 */
fun ImageView.loadImageByKey(key: String) {
    loadImage(key)
}
