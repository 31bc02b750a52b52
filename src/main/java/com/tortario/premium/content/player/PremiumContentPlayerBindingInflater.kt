/*
 * Supplies the player screen's view binding on demand, inflating a new one from the activity's
 * layout inflater each time it is invoked.
 */
package com.tortario.premium.content.player

import androidx.appcompat.app.AppCompatActivity
import com.tortario.premium.databinding.ActvPremiumContentPlayerBinding

internal class PremiumContentPlayerBindingInflater(
    private val activity: AppCompatActivity
) : () -> ActvPremiumContentPlayerBinding {
    override fun invoke(): ActvPremiumContentPlayerBinding {
        return ActvPremiumContentPlayerBinding.inflate(activity.layoutInflater)
    }
}
