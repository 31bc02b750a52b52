/*
 * Bottom sheet that lists the countries passed in its arguments under "data" and forwards a tapped
 * row to callback. The list, divider and adapter are all built in onCreateDialog and placed into
 * the dialog that the superclass creates.
 */
package com.tortario.login.presentation.sms

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.login.databinding.LayoutCountryBottomBinding
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration
import com.tortario.domain.account.model.CountryPhoneInfo

class CountryBottomSheetDialog : BottomSheetDialogFragment() {
    // Braced: a bare companion would take the next line's soft keyword (lateinit) as its name.
    companion object {}

    /**
     * Must be assigned before the dialog is created, because onCreateDialog reads it to build the
     * adapter; reading it unassigned throws.
     */
    lateinit var callback: Callback
    private var adapter: CountryAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = LayoutCountryBottomBinding.inflate(LayoutInflater.from(context), null, false)
        // With no arguments no adapter is made and the sheet opens with an empty list.
        arguments?.let { args ->
            adapter = CountryAdapter(callback)
            with(binding.countryList) {
                layoutManager = LinearLayoutManager(this@CountryBottomSheetDialog.context)
                addItemDecoration(SimpleDividerItemDecoration(requireContext()))
                // The qualified this is needed because inside with() a bare adapter would name the
                // RecyclerView's own property.
                adapter = this@CountryBottomSheetDialog.adapter
            }
            // The "data" entry must be an ArrayList of CountryPhoneInfo; a missing entry or any
            // other type fails this cast.
            adapter?.submitList(args["data"] as ArrayList<CountryPhoneInfo>)
        }
        return super.onCreateDialog(savedInstanceState).apply {
            setContentView(binding.root)
        }
    }

    interface Callback {
        fun onCountrySelected(phoneInfo: CountryPhoneInfo)
    }
}
