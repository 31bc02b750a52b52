package com.tortario.qanda.academy.home.ui

import app.util.y_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.FragmentAcademyBinding
import com.tortario.qanda.academy.databinding.LayoutAcademyClassBinding
import com.tortario.qanda.academy.databinding.LayoutEmptyBinding
import com.tortario.qanda.academy.databinding.LayoutProgressBinding
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding

/**
 * Has the (inflater, parent, attachToParent) shape of a generated inflate method, so it can be
 * passed as a three-argument function value.
 */
private class AcademyHomeFragmentInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentAcademyBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, attach: Boolean): FragmentAcademyBinding {
        // With attachToRoot false the layout's own root comes back instead of the parent, so
        // lookups and the ConstraintLayout cast below apply to it.
        val root: View = p1.inflate(R.layout.fragment_academy, p2, false)
        // Attaching happens by hand after inflation; attach true with a null parent throws
        // NullPointerException here.
        if (attach) {
            p2!!.addView(root)
        }
        // Views are looked up in order; the first missing id is reported.
        var missingId = 2131362284
        // missingId is set before each lookup, so a return@bind leaves it on the id that came back
        // null and the throw below names it. Moving a lookup without its assignment reports the
        // wrong view.
        run bind@{
            // The "as X?" casts still throw ClassCastException on a view of another type; only
            // null is reported as missing.
            val frameLayout = y_2.I(missingId, root) as FrameLayout? ?: return@bind
            missingId = 2131362285
            val academyClassView = y_2.I(missingId, root) ?: return@bind
            // A missing view inside the class layout throws from bindAcademyClass before any later
            // outer id is checked.
            val academyClass = bindAcademyClass(academyClassView)
            missingId = 2131362339
            val secondFrameLayout = y_2.I(missingId, root) as FrameLayout? ?: return@bind
            missingId = 2131362444
            val coordinatorLayout = y_2.I(missingId, root) as CoordinatorLayout? ?: return@bind
            missingId = 2131362447
            val recyclerView = y_2.I(missingId, root) as RecyclerView? ?: return@bind
            missingId = 2131362639
            val firstEmptyView = y_2.I(missingId, root) ?: return@bind
            val firstEmpty = LayoutEmptyBinding.bind(firstEmptyView)
            missingId = 2131362640
            val secondEmptyView = y_2.I(missingId, root) ?: return@bind
            val secondEmpty = LayoutEmptyBinding.bind(secondEmptyView)
            missingId = 2131362645
            val thirdEmptyView = y_2.I(missingId, root) ?: return@bind
            val thirdEmpty = LayoutEmptyBinding.bind(thirdEmptyView)
            missingId = 2131362656
            val errorView = y_2.I(missingId, root) ?: return@bind
            val error = LayoutErrorBinding.bind(errorView)
            missingId = 2131363248
            val secondCoordinatorLayout = y_2.I(missingId, root) as CoordinatorLayout? ?: return@bind
            missingId = 2131363249
            val secondRecyclerView = y_2.I(missingId, root) as RecyclerView? ?: return@bind
            missingId = 2131363430
            val plainView = y_2.I(missingId, root) ?: return@bind
            missingId = 2131363431
            // The Space must be present but is not kept in the binding.
            if ((y_2.I(missingId, root) as Space?) == null) return@bind
            missingId = 2131363763
            val firstProgressView = y_2.I(missingId, root) ?: return@bind
            // A plain cast, so a view of another type throws ClassCastException rather than the
            // missing-view error.
            val firstProgressLayout = firstProgressView as FrameLayout
            // The same FrameLayout is passed as both the binding's root and its contained view.
            val firstProgress = LayoutProgressBinding(firstProgressLayout, firstProgressLayout)
            missingId = 2131363765
            val secondProgressView = y_2.I(missingId, root) ?: return@bind
            val secondProgressLayout = secondProgressView as FrameLayout
            val secondProgress = LayoutProgressBinding(secondProgressLayout, secondProgressLayout)
            missingId = 2131363767
            val thirdProgressView = y_2.I(missingId, root) ?: return@bind
            val thirdProgressLayout = thirdProgressView as FrameLayout
            val thirdProgress = LayoutProgressBinding(thirdProgressLayout, thirdProgressLayout)
            // Reached only when every lookup succeeded; the root must also be a ConstraintLayout
            // or this cast throws.
            return FragmentAcademyBinding(
                root as ConstraintLayout,
                frameLayout,
                academyClass,
                secondFrameLayout,
                coordinatorLayout,
                recyclerView,
                firstEmpty,
                secondEmpty,
                thirdEmpty,
                error,
                secondCoordinatorLayout,
                secondRecyclerView,
                plainView,
                firstProgress,
                secondProgress,
                thirdProgress
            )
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Binds the nested class layout with the same set-id-then-look-up order as invoke.
     */
    private fun bindAcademyClass(view: View): LayoutAcademyClassBinding {
        // This id and title come from library R classes; they must match the ids the layout
        // declares.
        var missingId = com.igaworks.ssp.R.id.barrier
        run bind@{
            // The Barrier, the ImageView and three TextViews are required but never stored in the
            // binding.
            if ((y_2.I(missingId, view) as Barrier?) == null) return@bind
            missingId = 2131362260
            if ((y_2.I(missingId, view) as ImageView?) == null) return@bind
            // A root of another type throws here, after the first two checks pass.
            val rootLayout = view as ConstraintLayout
            missingId = 2131363092
            val firstText = y_2.I(missingId, view) as TextView? ?: return@bind
            missingId = 2131363093
            val group = y_2.I(missingId, view) as Group? ?: return@bind
            missingId = 2131363094
            if ((y_2.I(missingId, view) as TextView?) == null) return@bind
            missingId = 2131363444
            val plainView = y_2.I(missingId, view) ?: return@bind
            missingId = 2131363561
            val secondText = y_2.I(missingId, view) as TextView? ?: return@bind
            missingId = 2131363646
            val thirdText = y_2.I(missingId, view) as TextView? ?: return@bind
            missingId = 2131363647
            if ((y_2.I(missingId, view) as TextView?) == null) return@bind
            missingId = 2131363864
            val fourthText = y_2.I(missingId, view) as TextView? ?: return@bind
            missingId = 2131364079
            val fifthText = y_2.I(missingId, view) as TextView? ?: return@bind
            missingId = 2131364182
            val sixthText = y_2.I(missingId, view) as TextView? ?: return@bind
            missingId = 2131364261
            val contentLayout = y_2.I(missingId, view) as ConstraintLayout? ?: return@bind
            missingId = com.appsflyer.R.id.title
            val title = y_2.I(missingId, view) as TextView? ?: return@bind
            missingId = 2131364276
            if ((y_2.I(missingId, view) as TextView?) == null) return@bind
            return LayoutAcademyClassBinding(
                rootLayout,
                firstText,
                group,
                plainView,
                secondText,
                thirdText,
                fourthText,
                fifthText,
                sixthText,
                contentLayout,
                title
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The class holds no state, so one instance serves every call.
     */
    internal companion object {
        internal val instance = AcademyHomeFragmentInflater()
    }
}
