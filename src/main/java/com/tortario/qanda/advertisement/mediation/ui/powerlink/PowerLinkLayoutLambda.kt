/*
 * Composes PowerLinkLayout with a fixed list of three sample ads whenever the composer cannot skip
 * the group. The ads share the same sample URLs and texts but have different headlines, and the
 * third headline is much longer than the others.
 */
package com.tortario.qanda.advertisement.mediation.ui.powerlink

import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2

import com.tortario.qanda.domain.advertisement.common.model.PowerLinkAd
import com.tortario.qanda.domain.advertisement.common.model.PowerLinkAds

internal class PowerLinkLayoutLambda : Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, changed: Int) {
		// Compose only when the composer cannot skip this group
		if (changed and 3 != 2 || (composer as d_2).A().not()) {
			// The list is rebuilt on every composition that is not skipped, since nothing here
			// remembers it.
			val list = PowerLinkAds(ArrayList<PowerLinkAd>().apply {
				add(
					PowerLinkAd(
						"https://www.sample.example",
						"description",
						"displayUrl",
						"headline1",
						PowerLinkAd.ImageExtension(
							"https://www.sample.example",
							"https://www.sample.example"
						)
					)
				)
				add(
					PowerLinkAd(
						"https://www.sample.example",
						"description",
						"displayUrl",
						"headline2",
						PowerLinkAd.ImageExtension(
							"https://www.sample.example",
							"https://www.sample.example"
						)
					)
				)
				add(
					PowerLinkAd(
						"https://www.sample.example",
						"description",
						"displayUrl",
						"headline3headline3headline3headline3headline3headline3",
						PowerLinkAd.ImageExtension(
							"https://www.sample.example",
							"https://www.sample.example"
						)
					)
				)
			})

			// Passes null for the layout's second parameter along with the current composer.
			PowerLinkLayout(list, null, composer, 0, 2)
		} else {
			(composer as d_2).O()
		}
	}
}
