/*
 * Handles taps from the shortcut notification, which come in as broadcasts. A broadcast carrying
 * REQUEST_MAIN_ACTIVITY opens the main screen with qandaCameraMode set to "search". Every other
 * broadcast opens account settings.
 */
package com.tortario.timer.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.putExtras
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BroadcastReceiver::class)
class ButtonClickEventReceiver: Hilt_ButtonClickEventReceiver() {
    override fun onReceive(context: Context?, receiverIntent: Intent?) {
        super.onReceive(context, receiverIntent)

        // With a null context nothing is launched.
        context?.let {
            // 카메라 실행
            if (receiverIntent?.hasExtra("REQUEST_MAIN_ACTIVITY") == true) {
                val intent = AppNavigatorProvider.appNavigator.createMainIntent(it)
                intent.putExtras(
                    "qandaCameraMode" to "search"
                )

                context.startActivity(
                    intent
                )
            } else {
                context.startActivity(
                    AppNavigatorProvider.settingNavigator.createAccountSettingIntent(it)
                )
            }
        }
    }

}
