/*
 * Builds the mode dialog's binding from its inflated root view by finding each child by resource
 * ID and failing fast on the first one that is absent. It is a function object handed to the
 * fragment's viewBinding delegate, so it runs against that fragment's root. The nested checks go
 * one level deeper only while every lookup succeeds. `id` is reassigned before each lookup, so on
 * failure it still holds the ID that could not be found.
 */
package com.tortario.reviewnote.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.tortario.reviewnote.databinding.FragReviewNoteModeBinding

internal object ReviewNoteModeDialogFragmentBindFunction : (View) -> FragReviewNoteModeBinding {

  /**
   * Returns from the innermost branch only when all twelve lookups have succeeded; any failure
   * falls through every level to the throw at the end.
   */
  override fun invoke(view: View): FragReviewNoteModeBinding {
    // Each required child is looked up in turn; the first missing one is reported by its ID
    var id = 2131362167
    val btnClose = ViewBindings.findChildViewById<MaterialButton>(view, id)
    if (btnClose != null) {
      id = 2131362292
      val ivClose = ViewBindings.findChildViewById<ImageView>(view, id)
      if (ivClose != null) {
        id = 2131363159
        val ivNormalStudy = ViewBindings.findChildViewById<ImageView>(view, id)
        if (ivNormalStudy != null) {
          id = 2131363166
          val ivRandomStudy = ViewBindings.findChildViewById<ImageView>(view, id)
          if (ivRandomStudy != null) {
            id = 2131363191
            // This child only has to be present: the binding fails if it is missing, but no
            // reference to it is passed on.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
              id = 2131363211
              val cardRandomStudy = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
              if (cardRandomStudy != null) {
                id = 2131363212
                val layoutRandomStudyDesc = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                if (layoutRandomStudyDesc != null) {
                  id = 2131363216
                  val cardNormalStudy = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                  if (cardNormalStudy != null) {
                    id = 2131363217
                    val layoutNormalStudyDesc = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                    if (layoutNormalStudyDesc != null) {
                      id = 2131364778
                      val tvNormalStudy = ViewBindings.findChildViewById<TextView>(view, id)
                      if (tvNormalStudy != null) {
                        id = 2131364795
                        val tvRandomStudy = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvRandomStudy != null) {
                          id = 2131364823
                          // Like the earlier presence-only check, this lookup makes the binding
                          // fail when the view is absent, without keeping it.
                          if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            // The root must itself be a ConstraintLayout or this cast throws. The
                            // remaining arguments are positional and must follow the constructor's
                            // order, which puts each card before its description layout and the
                            // random card ahead of the normal one.
                            return FragReviewNoteModeBinding(
                              view as ConstraintLayout,
                              btnClose,
                              ivClose,
                              ivNormalStudy,
                              ivRandomStudy,
                              cardRandomStudy,
                              layoutRandomStudyDesc,
                              cardNormalStudy,
                              layoutNormalStudyDesc,
                              tvNormalStudy,
                              tvRandomStudy
                            )
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // `id` is the first ID whose lookup returned null, so the message names the view that is
    // actually missing.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
