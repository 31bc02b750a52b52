/*
 * A switch preference row that shows a recommended notification time label only while the switch
 * and the settings' time option are both on. Tapping the label opens a keyboard-mode time picker
 * seeded from the stored time, and confirming a time rewrites the label. notificationSettings and
 * fragmentManager must be set before binding: null settings hide the label, and a null manager
 * makes taps do nothing. Each bind rebuilds the picker and re-registers every listener.
 */
package com.tortario.setting.notification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreferenceCompat

import com.google.android.material.timepicker.MaterialTimePicker
import com.tortario.qanda.baseapp.util.setTextWithEllipsize
import com.tortario.qanda.domain.notification.repository.NotificationSettings
import com.tortario.setting.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NotificationSchoolLifePreference : SwitchPreferenceCompat {

    var settingsFragment: NotificationSettingsFragment? = null
    var notificationSettings: NotificationSettings? = null
    var fragmentManager: FragmentManager? = null

    constructor(
        context: Context,
        attrs: AttributeSet
    ): super(context, attrs)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val tvNotificationRecommendTime = holder.itemView.findViewById<TextView>(R.id.tvNotificationRecommendTime)!!
        // Elvis binds tighter than &&, so this reads (isTimeEnabled or false) && isChecked, and
        // null settings always hide the label.
        tvNotificationRecommendTime.visibility = if (notificationSettings?.isTimeEnabled() ?: false && isChecked) View.VISIBLE else View.GONE
        // Replaces any change listener on each bind. It applies the same rule to the incoming
        // value because isChecked still holds the old state, and returning true lets the switch
        // accept the change.
        onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            tvNotificationRecommendTime.visibility =
                if (notificationSettings?.isTimeEnabled() ?: false && newValue == true) View.VISIBLE else View.GONE
            true
        }
        // The pattern is the AM/PM marker, a 1–12 hour and an unpadded minute with Korean
        // suffixes, so 15:05 renders as the afternoon marker, 3 and 5.
        val sf = SimpleDateFormat("a h시 m분", Locale.KOREAN)
        // Without settings the time is 0 ms, the epoch, so the hour and minute read below then
        // depend on the device time zone.
        val notificationTime =
            notificationSettings?.getTimeMillis() ?: 0L

        val calendar: Calendar = Calendar.getInstance().apply {
            timeInMillis = notificationTime
        }

        // Built anew on each bind and captured by the click and confirm listeners below, with hour
        // and minute seeded from HOUR_OF_DAY and MINUTE of the stored time.
        val tpb = MaterialTimePicker.Builder()
            .setTitleText(" ")
            .setTheme(2132017564)
            .setHour(calendar.get(Calendar.HOUR_OF_DAY))
            .setMinute(calendar.get(Calendar.MINUTE))
            .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
            .build()
        val dateString = sf.format(Date(notificationTime))

        tvNotificationRecommendTime.setTextWithEllipsize(dateString)

        // Ignores clicks that come within 500 ms of the previous one
        tvNotificationRecommendTime.setOnClickListener(object : View.OnClickListener {
            // Per-listener state; starting at 0 lets the first click through.
            var lastClickTime = 0L
            override fun onClick(v: View?) {
                val clickTime = System.currentTimeMillis()
                if (clickTime - lastClickTime >= 500L) {
                    fragmentManager?.let { tpb.show(it, "timePicker") }
                    // Updated even when fragmentManager is null, so an ignored tap still starts a
                    // new 500 ms window.
                    lastClickTime = clickTime
                }
            }
        })

        // Only the label changes: today's date with the picked hour and minute is formatted with
        // the same pattern, and nothing is written back to notificationSettings here.
        tpb
            .addOnPositiveButtonClickListener {
                tvNotificationRecommendTime.setTextWithEllipsize(
                    sf
                        .format(
                            Calendar.getInstance().apply {
                                // The 24-hour field matches how the picker was seeded.
                                this[Calendar.HOUR_OF_DAY] = tpb.hour
                                this[Calendar.MINUTE] = tpb.minute
                            }.time
                        )
                )
            }
    }

    interface SchoolLifePreferenceEventListener
}
