/*
 * Click handler that starts CoinMembershipActivity from the given fragment; requireContext throws
 * if the fragment is not attached when the click arrives.
 */
package com.tortario.qanda.shop.history.ui

import android.content.Intent
import android.view.View
import com.tortario.qanda.shop.bm.ui.CoinMembershipActivity

class CoinMembershipClickListener(val fragment: CoinHistoryFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                CoinMembershipActivity::class.java
            )
        )
    }
}
