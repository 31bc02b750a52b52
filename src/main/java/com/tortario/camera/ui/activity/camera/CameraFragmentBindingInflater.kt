/*
 * Exposes FragmentCameraBinding::inflate as a singleton of the three-argument inflater function
 * type, by delegation.
 */
package com.tortario.camera.ui.activity.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import com.tortario.camera.databinding.FragmentCameraBinding

internal object CameraFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCameraBinding by FragmentCameraBinding::inflate
