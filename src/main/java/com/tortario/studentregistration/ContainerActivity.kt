package com.tortario.studentregistration

import android.os.Bundle
import com.tortario.qanda.baseapp.ui.base.BaseReactActivity

/** A React screen named by [getScreenName] that starts with [buildScreenArguments] as its launch options. */
abstract class ContainerActivity : BaseReactActivity() {
    abstract fun getScreenName(): String

    abstract fun buildScreenArguments(): Bundle

    override fun getMainComponentName(): String = getScreenName()

    override fun getLaunchOptions(): Bundle? = buildScreenArguments()
}
