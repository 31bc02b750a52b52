/*
 * Base for the app's activities: it exposes Dagger Android injection through an injected
 * dispatcher, owns a container of Rx disposables that is disposed in onDestroy, and routes back
 * navigation. Back, whether from the hardware button or the toolbar home arrow, first closes a
 * tracked dialog if one is set, and only otherwise performs the default back. A nested receiver
 * passes notification data from broadcasts to an overridable hook that does nothing by default.
 */
package com.tortario.baseapp.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import base.app.core.dialog.CustomDialog
import com.tortario.domain.entity.notification.NotificationData
import com.tortario.qanda.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity(), HasAndroidInjector {

    /**
     * Disposing a CompositeDisposable makes any later add dispose the new item at once, so
     * subscriptions added after onDestroy do not survive.
     */
    val disposables by lazy { CompositeDisposable() }

    var intentFilter: IntentFilter? = null
    var notificationReceiver: NotificationReceiver? = null
    var receiver: BroadcastReceiver? = null
    /* dismissed by the back button while set */
    var dialog: CustomDialog? = null

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    open fun handleNotification(notification: NotificationData) {}

    /**
     * Call with the layout's toolbar; the title is hidden, and the arrow it shows reaches
     * onOptionsItemSelected as the home id.
     */
    open fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.system_back)
    }

    /**
     * With a dialog set, run returns Unit, which is non-null, so the elvis branch is skipped; only
     * a null dialog falls through to the default back.
     */
    override fun onBackPressed() {
        dialog?.run {
            dismiss()
            dialog = null
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        b.u.a.a.a.i.i(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sending home through onBackPressed makes the toolbar arrow close an open dialog first,
        // just like the hardware button.
        return if (item!!.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns the injected dispatcher so Dagger Android can inject objects that use this activity
     * as their HasAndroidInjector.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /* forwards the "notification" extra of a broadcast to handleNotification */
    inner class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // A missing extra gives null, so handleNotification runs only when notification
                // data is present.
                val data = intent.getSerializableExtra("notification") as NotificationData?
                data?.also { handleNotification(it) }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }
}
