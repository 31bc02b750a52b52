/*
 * Exposes FragMainHomeCameraBinding::inflate as a Function3 object, so it can be passed as one
 * value.
 */
package com.tortario.qanda.mainV2.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.FragMainHomeCameraBinding

private object FragMainHomeCameraInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragMainHomeCameraBinding> by
    FragMainHomeCameraBinding::inflate
