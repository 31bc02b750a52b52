/*
 * Throttles the status save button: a click runs only if at least 1000 ms have passed since the
 * last accepted click. It then shows the loading dialog, copies the edit text into the activity's
 * StatusRequest and starts the save on the io scheduler.
 */
package com.tortario.qanda.presenetation.profile

import android.view.View
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val ref: Ref.LongRef,
    interval: Long,
    private val activity: ProfileStatusMessageActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val current = System.currentTimeMillis()

        if (current - ref.element >= 1000) {
            activity.showLoadingDialog()

            activity.statusRequest.statusMessage = activity.binding.editText.text.toString()

            activity.getDisposables().add(
                Observable.just(activity.statusRequest)
                    .flatMap(StatusSaveMapper(activity))
                    .subscribeOn(Schedulers.io())
                    .subscribe(StatusSaveSuccessConsumer(activity), StatusSaveErrorConsumer(activity))
            )

            // Set only on accepted clicks, so with 5000 stored a click at 5600 is dropped and one
            // at 6000 runs.
            ref.element = current
        }
    }
}
