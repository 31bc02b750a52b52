/*
 * Inflates the camera layout and builds its view binding by looking up each required child by ID.
 * The layout is always inflated detached and then added to the parent only when asked, which
 * requires a non-null parent. If any required view is missing, a NullPointerException names the
 * resource ID of the first missing one.
 */
package com.tortario.scanner.ui.fragment

import androidx.viewbinding.ViewBindings
import android.opengl.GLSurfaceView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragCameraBinding
import com.tortario.scanner.ui.view.CameraGuideView

/**
 * Implemented as a function object, so it can be passed directly as the inflater argument to the
 * fragment's base class.
 */
internal object CameraFragmentInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragCameraBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragCameraBinding {
        // Inflated with attachToParent false so that the inflated root itself is returned; it is
        // added manually below when requested.
        val view = inflater.inflate(
            R.layout.frag_camera,
            parent,
            false
        )
        if (attachToParent) {
            parent!!.addView(view)
        }
        // id of the view being looked up; reported if that view is missing
        var id = R.id.album
        run {
            val album = ViewBindings.findChildViewById<View>(view, id) as ShapeableImageView? ?: return@run
            id = R.id.album_count
            val albumCount = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.area_capture
            val areaCapture = ViewBindings.findChildViewById<View>(view, id) as View? ?: return@run
            id = R.id.flash
            val flash = ViewBindings.findChildViewById<View>(view, id) as View? ?: return@run
            id = R.id.camera_surface
            val cameraSurface = ViewBindings.findChildViewById<View>(view, id) as GLSurfaceView? ?: return@run
            id = R.id.complete
            val complete = ViewBindings.findChildViewById<View>(view, id) as Button? ?: return@run
            id = R.id.description
            val description = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.dummy_preview
            val dummyPreview = ViewBindings.findChildViewById<View>(view, id) as View? ?: return@run
            id = R.id.prev_dif
            // prev_dif is only checked for presence; it is not passed into the binding.
            if ((ViewBindings.findChildViewById<View>(view, id) as CameraGuideView?) == null) return@run
            id = R.id.take
            val take = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? ?: return@run
            id = R.id.camera
            val camera = ViewBindings.findChildViewById<View>(view, id) as Toolbar? ?: return@run
            // This return leaves invoke itself, not just run, so the throw below is reached only
            // when a lookup failed. The cast assumes the layout root is a ConstraintLayout.
            return FragCameraBinding(
                view as ConstraintLayout,
                album,
                albumCount,
                areaCapture,
                flash,
                cameraSurface,
                complete,
                description,
                dummyPreview,
                take,
                camera
            )
        }
        val viewNullErrorMessage =
            "Missing required view with ID: "
        // getResourceName turns the integer ID into its full resource name, so the message
        // identifies which view is missing.
        throw NullPointerException(viewNullErrorMessage + view.resources.getResourceName(id))
    }
}
