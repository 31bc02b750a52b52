/*
 * Holds the solution fragment's image and its answer RecyclerView. inflate creates the layout and
 * passes it to bind, which looks both views up by id, and the private constructor then keeps them
 * with the root in final fields.
 */
package com.tortario.punda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of frag_qlearning_solution (QLearningSolutionFragment: the answer's image or its chat list). */
public final class FragQlearningSolutionBinding implements ViewBinding {
    private final View rootView;

    public final ImageView ivImage;
    public final RecyclerView answerRecycler;

    private FragQlearningSolutionBinding(View rootView, ImageView ivImage, RecyclerView answerRecycler) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.answerRecycler = answerRecycler;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is false, the returned root is the inflated layout and parent only
     * shapes its layout parameters.
     */
    public static FragQlearningSolutionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.frag_qlearning_solution, parent, attachToParent));
    }

    /**
     * Absent ids give null fields.
     */
    public static FragQlearningSolutionBinding bind(View view) {
        return new FragQlearningSolutionBinding(view, view.findViewById(R.id.ivImage), view.findViewById(R.id.answerRecycler));
    }
}
