/*
 * Inflates the main activity layout through the given activity's layout inflater, producing a new
 * ActvMainBinding each time it is invoked.
 */
package com.tortario.qanda.presenetation.mainV2

import androidx.appcompat.app.AppCompatActivity
import app.core.main.databinding.ActvMainBinding

class MainActivitySpecialViewBinding1(private val activity: AppCompatActivity) :
    () -> ActvMainBinding {
    override fun invoke(): ActvMainBinding {
        return ActvMainBinding.inflate(activity.layoutInflater)
    }
}
