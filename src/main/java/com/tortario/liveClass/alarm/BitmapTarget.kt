/*
 * Receives the teacher image that Glide loads for a live-class alarm, puts it into the custom
 * notification layout, then asks LiveClassPushAlarmReceiver to post the notification. Success and
 * failure both post, so the alarm still appears when the image cannot be loaded.
 */
package com.tortario.liveClass.alarm

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tortario.qanda.R

class BitmapTarget(
    private val views: RemoteViews, private val receiver: LiveClassPushAlarmReceiver,
    private val context: Context, private val pendingIntent: PendingIntent, private val notificationId: Int
) : CustomTarget<Bitmap>() {
    /**
     * Left empty, so clearing the load does not touch the views.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        views.setImageViewBitmap(R.id.iv_image, resource)
        receiver.showNotification(context, views,  pendingIntent, notificationId)
    }

    /**
     * Falls back to the large notification icon in the same image slot, then posts exactly as on
     * success.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        views.setImageViewResource(R.id.iv_image, R.drawable.ic_notification_large)
        receiver.showNotification(context, views,  pendingIntent, notificationId)
    }
}
