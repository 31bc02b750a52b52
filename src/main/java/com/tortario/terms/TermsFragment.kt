/*
 * Shows the sign-up terms screen: it binds the layout to TermsViewModel, wires the terms and
 * agree-all views to click listeners, and observes the view model's check state and UI events.
 * When the identity-check activity returns a non-null result, it calls signUp with the arguments'
 * auth type and token, the current checkbox values, and the returned name and phone number.
 */
package com.tortario.terms

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.tortario.login.databinding.FragmentTermsBinding

import common.app.core.ui.BaseBindingFragment
import common.app.login.helper.TermsHelper
import common.app.terms.AgreeAllClickListener
import common.app.terms.FragmentEventObserver
import common.app.terms.NiceCheckPlusResultContract
import common.app.terms.PrivacyTermsClickListener
import common.app.terms.ServiceTermsClickListener
import common.app.terms.ViewModelCheckObserver

internal class TermsFragment : BaseBindingFragment<FragmentTermsBinding>(FragmentTermsBinding::inflate) {

    /**
     * Must be assigned before viewModel is first read, because viewModels calls this factory
     * lazily on first access.
     */
    lateinit var factory: ViewModelProvider.Factory
    val viewModel: TermsViewModel by viewModels { factory }

    lateinit var termsHelper: TermsHelper

    /**
     * Read lazily on first use; throws if the fragment has no arguments or the key is absent.
     */
    private val authType: String by lazy {
        requireNotNull(requireArguments().getString("auth_type"))
    }
    private val signUpToken: String by lazy {
        requireNotNull(requireArguments().getString("sign_up_token"))
    }

    /**
     * Registered when the fragment is constructed, since the Activity Result API requires
     * registration before the fragment starts; a null result skips sign-up.
     */
    private val niceCheckLauncher = registerForActivityResult(
        NiceCheckPlusResultContract()
    ) { result ->
        if (result != null) {
            viewModel.signUp(
                authType,
                signUpToken,
                viewModel.serviceTermsCheck.value,
                viewModel.privacyTermsCheck.value,
                viewModel.marketingNotificationsCheck.value,
                viewModel.olderThanFourteenCheck.value,
                result.name,
                result.phoneNumber
            )
        }
    }

    fun openLink(url: String) {
        // runCatching discards any failure, such as no app able to open the URI, so a bad link
        // does nothing.
        runCatching {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra(
                Browser.EXTRA_APPLICATION_ID,
                requireContext().packageName
            )
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Lets LiveData used in binding expressions refresh the views, following the view's
            // lifecycle.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@TermsFragment.viewModel
            serviceTermsView.setOnClickListener(ServiceTermsClickListener(this@TermsFragment))
            agreeAllView.setOnClickListener(AgreeAllClickListener(this@TermsFragment))
            privacyTermsView.setOnClickListener(PrivacyTermsClickListener(this@TermsFragment))
        }
        viewModel.run {
            // Tied to viewLifecycleOwner so observers are removed when the view is destroyed and
            // not stacked when it is recreated.
            checkState.observe(
                viewLifecycleOwner,
                ViewModelCheckObserver(fragment = this@TermsFragment, viewModel = this)
            )
            uiEvent.observe(
                viewLifecycleOwner,
                FragmentEventObserver(fragment = this@TermsFragment)
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
