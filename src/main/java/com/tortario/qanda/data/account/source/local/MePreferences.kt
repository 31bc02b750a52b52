package com.tortario.qanda.data.account.source.local

import android.content.Context
import androidx.core.content.edit
import javax.inject.Inject

class MePreferences @Inject constructor(context: Context) {

    /**
     * Two separate files, so editing or clearing one leaves the other untouched.
     */
    val mePreferences =
        context.getSharedPreferences("preferences.me", Context.MODE_PRIVATE)

    val myCoinPreferences =
        context.getSharedPreferences("preferences.my_coin", Context.MODE_PRIVATE)

    /**
     * Stores the coin balance the way MeRepositoryImpl.getCoin caches it: the balance and the time
     * it was read.
     */
    fun saveCoin(coin: Long) {
        myCoinPreferences.edit {
            putLong("coin", coin)
            putLong("updated_at", System.currentTimeMillis())
        }
    }

    companion object

}
