/*
 * A callable action that plays the poke animation on one row's profile Lottie view through the
 * holder, switches that row's poke icon to its "on" image and disables its poke button.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.databinding.ItemMainHomeWidgetPokeItemBinding

class PokeAnimationAction(
    private val holder: HomePokeHolder,
    private val binding: ItemMainHomeWidgetPokeItemBinding
) : () -> Unit {
    override fun invoke() {
        holder.playPokeAnimation(binding.pokeUserProfileLottie)

        binding.pokeIc.loadImage(R.drawable.ic_main_home_widget_poke_on)
        binding.pokeButton.isEnabled = false
    }
}
