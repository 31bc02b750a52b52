/*
 * Pairs two required image key strings, one for the preview and one for the actual image.
 */
package com.tortario.domain.entity

data class OcrSampleImage(var previewImageKey: String,
                          var actualImageKey: String)
