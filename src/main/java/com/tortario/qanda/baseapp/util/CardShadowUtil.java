/*
 * Sets the spot shadow colour that a MaterialCardView casts, through the platform outline shadow
 * API.
 */
package com.tortario.qanda.baseapp.util;

import androidx.annotation.RequiresApi;

import com.google.android.material.card.MaterialCardView;

import org.jetbrains.annotations.NotNull;

public final class CardShadowUtil {

    /**
     * Requires API 28 because View.setOutlineSpotShadowColor exists only from Android P, so
     * callers must check the SDK level before calling.
     */
    @RequiresApi(28)
    public static void applyShadowColor(int color, @NotNull MaterialCardView mcvContainer) {
        mcvContainer.setOutlineSpotShadowColor(color);
    }
}
