/*
 * Builds a promotion popup from a pair of a count and an image URL. It first sets the home basic
 * promotion flag to false. The title is a string resource formatted with the count, the URL is
 * loaded into a top-image container view, and click and dismiss listeners bound to the activity
 * are attached.
 */
package com.tortario.qanda.mainV2.ui

import android.view.LayoutInflater
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.design.databinding.AlertDialogTopImageContainerBinding
import ye.b_2

class MainActivityObservePopup15Lambda(private val activity: MainActivity) : (Pair<Number, String>) -> Unit {
    override fun invoke(imageFile: Pair<Number, String>) {
        activity.mainViewModel.setHomeBasicPromotionDialog(false)
        // The first value can be any Number, and toInt truncates it, so 3.7 gives a count of 3.
        val count = imageFile.first.toInt()
        val imageUrl = imageFile.second
        val builder = b_2(activity, 2132083517).setTitle(activity.getString(2132018797, count))
        builder.i(2132018795)
        val positiveBuilder = builder.setPositiveButton(2132018796, PromotionPopupClickListener(activity))
        positiveBuilder.a.k = false
        val binding = AlertDialogTopImageContainerBinding.inflate(LayoutInflater.from(activity))
        binding.image.loadImage(imageUrl)
        val dialogBuilder = positiveBuilder.setView(binding.root)
        dialogBuilder.a.m = PromotionPopupDismissListener(activity)
        dialogBuilder.h()
    }
}
