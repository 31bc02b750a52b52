/*
 * Exposes a DataStore of UserCache kept in "user.pb" through UserSerializer.
 */
package com.tortario.qanda.data.account.model

import android.content.Context
import androidx.datastore.dataStore

val Context.userDataStore by dataStore("user.pb", UserSerializer)
