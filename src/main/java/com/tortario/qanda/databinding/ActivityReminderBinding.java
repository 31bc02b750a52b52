/*
 * Data-binding base for the reminder screen that holds its web view, while
 * ActivityReminderBindingImpl supplies the binding logic.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.reminder.ui.ReminderWebView;

/** The reminder screen's views (ReminderActivity): its web page. */
public abstract class ActivityReminderBinding extends ViewDataBinding {
    @NonNull
    public final ReminderWebView webViewReminder;

    public ActivityReminderBinding(Object bindings, View view, ReminderWebView webViewReminder) {
        // The 0 is the count of locally observed fields. None are tracked, which matches
        // onFieldChange in the Impl returning false.
        super(bindings, view, 0);
        this.webViewReminder = webViewReminder;
    }
}
