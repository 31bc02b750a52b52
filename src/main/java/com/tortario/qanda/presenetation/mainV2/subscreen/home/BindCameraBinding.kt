/*
 * Holds the view binding's bind function as a value that turns a View into its binding.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import com.tortario.qanda.databinding.FragMainHomeCameraBinding

internal val BindCameraBinding: (View) -> FragMainHomeCameraBinding =
    FragMainHomeCameraBinding::bind
