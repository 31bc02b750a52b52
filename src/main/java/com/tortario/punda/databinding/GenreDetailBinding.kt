/*
 * Holds the genre detail screen's toolbar and RecyclerView; either inflate overload inflates the
 * layout and the private constructor finds both by id.
 */
package com.tortario.punda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.R

/** View binding of genre_detail.xml (a genre's detail screen), written from its callers: its views by id. */
class GenreDetailBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * !! makes construction throw NullPointerException if either id is missing.
     */
    val toolbar: Toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)!!
    val recyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Passing a null parent leaves the root's layout_ attributes with no parent to be resolved
         * against.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GenreDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GenreDetailBinding =
            GenreDetailBinding(inflater.inflate(R.layout.genre_detail, parent, attachToParent))
    }
}
