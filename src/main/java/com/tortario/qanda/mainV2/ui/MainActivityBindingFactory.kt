/*
 * Inflates the main activity's data-binding layout each time it is invoked as a function.
 */
package com.tortario.qanda.mainV2.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActvMainBinding

internal class MainActivityBindingFactory(
    private val activity: AppCompatActivity
) : () -> ActvMainBinding {
    override fun invoke(): ActvMainBinding {
        val layoutInflater = activity.layoutInflater

        // With a null parent and attachToRoot false, the returned root view is not attached
        // anywhere, so placing it is left to the caller.
        return DataBindingUtil.inflate<ActvMainBinding>(
            layoutInflater, R.layout.actv_main, null, false, DataBindingUtil.getDefaultComponent()
        ) as ActvMainBinding
    }
}
