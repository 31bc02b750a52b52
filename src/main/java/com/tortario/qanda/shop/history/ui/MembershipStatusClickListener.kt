/*
 * Click handler that starts MembershipStatusActivity from the given fragment; requireContext
 * throws if the fragment is not attached when clicked.
 */
package com.tortario.qanda.shop.history.ui

import android.content.Intent
import android.view.View
import com.tortario.qanda.shop.bm.ui.MembershipStatusActivity

class MembershipStatusClickListener(val fragment: CoinHistoryFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                MembershipStatusActivity::class.java
            )
        )
    }
}
