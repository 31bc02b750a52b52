/*
 * Suspending contract that uploads selected images, tagged with an ImageKeySource, and returns the
 * resulting Image models.
 */
package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.domain.community.model.Image
import com.tortario.qanda.domain.imageupload.model.ImageKeySource

interface CommunityImageRepository {
    suspend fun uploadImages(images: List<SelectedImage>, source: ImageKeySource): List<Image>
}
