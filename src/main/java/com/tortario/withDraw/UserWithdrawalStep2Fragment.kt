/*
 * Second step of account withdrawal, where the user picks reasons and confirms. The reason list is
 * requested once in onCreate from a view model shared with the host activity, and each successful
 * load builds a fresh adapter whose check callback enables or disables the withdraw button.
 * Pressing the button sends the checked sub-reason ids to the view model. Its event flow then
 * drives the progress dialog, Google and Facebook sign-out with an app restart on success, or an
 * error toast.
 */
package com.tortario.withDraw

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.facebook.login.LoginManager
import com.jakewharton.processphoenix.ProcessPhoenix
import com.tortario.login.presentation.utils.signOutFromGoogle
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.qanda.ui.LoadState
import com.tortario.setting.R
import com.tortario.setting.databinding.FragmentUserWithdrawalStep2Binding

class UserWithdrawalStep2Fragment :
    BaseFragment<FragmentUserWithdrawalStep2Binding>(FragmentUserWithdrawalStep2Binding::inflate) {

    /**
     * Scoped to the host activity, so loaded reasons and withdrawal events survive this fragment's
     * view being recreated.
     */
    private val viewModel: UserWithdrawViewModel by activityViewModels()
    /**
     * Held only while a view exists and cleared in onDestroyView so it does not outlive the
     * binding it updates.
     */
    private var adapter: WithdrawalReasonListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested here rather than in onViewCreated so it runs once per fragment instance, while
        // recreated views reuse the current load state.
        viewModel.loadWithdrawalReasons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.withdrawButton.setOnClickListener {
            submitWithdrawal()
        }

        // repeatOnLifecycle restarts collection each time the view reaches STARTED and cancels it
        // when the view stops.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadState.collect { loadState ->
                    if (loadState is LoadState.Success) {
                        // Every Success emission replaces the adapter, so earlier checks are
                        // dropped. The button is enabled only while at least one sub-reason is
                        // checked: checking two gives size 2 and enables it, and unchecking both
                        // gives 0 and disables it.
                        adapter =
                            WithdrawalReasonListAdapter(loadState.value) {
                                binding.withdrawButton.isEnabled =
                                    checkNotNull(adapter).checkedSubReasonIds.size > 0
                            }
                        binding.list.adapter = adapter
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { withdrawState ->
                    when (withdrawState) {
                        is LoadState.Loading -> {
                            showProgressDialog(true)
                        }
                        is LoadState.Success -> {
                            // Google sign-out runs first, and the Facebook logout, toast and
                            // restart happen only in its completion callback.
                            requireActivity().signOutFromGoogle {
                                LoginManager.getInstance().logOut()
                                context?.showToast(R.string.userWithdrawal_success)
                                // Restart the app so it comes back signed out.
                                ProcessPhoenix.triggerRebirth(requireContext())
                                dismissProgressDialog()
                            }
                        }
                        is LoadState.Error -> {
                            dismissProgressDialog()
                            val exception = withdrawState.e
                            // Auth failures carry their own message in extra, which is shown as
                            // is. Any other error gets the generic app error string.
                            if (exception is AuthRepository.AuthException) {
                                Toast.makeText(
                                    requireContext(),
                                    exception.extra,
                                    Toast.LENGTH_SHORT,
                                ).show()
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    R.string.err_app,
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun submitWithdrawal() {
        // Ids are sorted before joining, so checked {5, 2, 9} is sent as "2,5,9". checkNotNull
        // throws if the button is pressed before any reason list has loaded.
        viewModel.withdraw(
            checkNotNull(adapter).checkedSubReasonIds.sorted().joinToString(","),
        )
    }

    companion object {
        const val defaultIndex = 0
    }
}
