/*
 * An ImageDecoder header callback that passes each decoder to ImageUtilsKt.configureDecoder. The
 * image info and source are ignored, so every image gets the same configuration before the decoder
 * produces pixels.
 */
package com.tortario.qanda.data.common.util;

import android.graphics.ImageDecoder;

public final class ImageHeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        ImageUtilsKt.configureDecoder(decoder);
    }
}
