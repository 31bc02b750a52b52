/*
 * Takes a chosen AppLocale and, in the fragment's lifecycle scope, persists it and restarts the
 * app process through applyAppLocale.
 */
package com.tortario.login.ui

import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.locale.model.AppLocale
import androidx.lifecycle.lifecycleScope

class LanguageSelectLambda(private val fragment: LoginFragment) : Function1<AppLocale, Unit>  {

    override fun invoke(locale: AppLocale) {
        fragment.lifecycleScope.launchCoroutine {
            applyAppLocale(fragment, locale)
        }
    }
}
