package com.tortario.qanda.reviewnote.home.ui

// No-op click handler used by CardItem.
internal object IgnoreImageClick : (String) -> Unit {
    /**
     * The uri is ignored, so tapping an image does nothing.
     */
    override fun invoke(uri: String) = Unit
}
