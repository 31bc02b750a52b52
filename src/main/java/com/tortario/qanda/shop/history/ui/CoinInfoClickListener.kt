/*
 * Click handler that starts CoinInfoActivity from the given fragment; requireContext throws if the
 * fragment is detached when the click arrives.
 */
package com.tortario.qanda.shop.history.ui

import android.content.Intent
import android.view.View

class CoinInfoClickListener(val fragment: CoinHistoryFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                CoinInfoActivity::class.java
            )
        )
    }
}
