/*
 * Abstract data-binding base for one concept book row. It holds final public references to the
 * row's image, shapeable source image, content, source, title and view-count texts, and a plain
 * view, assigned once by a subclass through the protected constructor. Callers get an instance
 * from inflate, where the data-binding library builds the view and picks the registered subclass.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of item_concept_type_book.xml (a concept book's row), written from ItemConceptTypeBookBindingImpl's
 * constructor and the rows that bind it; the fields are in the generated order (by name).
 */
public abstract class ItemConceptTypeBookBinding extends ViewDataBinding {
    @NonNull public final ImageView ivContentImage;
    @NonNull public final ShapeableImageView ivSource;
    @NonNull public final TextView tvContent;
    @NonNull public final TextView tvSource;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvViewCount;
    @NonNull public final View vKiriContent;

    protected ItemConceptTypeBookBinding(Object bindingComponent, View root, ImageView ivContentImage,
            ShapeableImageView ivSource, TextView tvContent, TextView tvSource, TextView tvTitle, TextView tvViewCount,
            View vKiriContent) {
        // The last argument is the count of observable fields to watch; zero means none.
        super(bindingComponent, root, 0);
        this.ivContentImage = ivContentImage;
        this.ivSource = ivSource;
        this.tvContent = tvContent;
        this.tvSource = tvSource;
        this.tvTitle = tvTitle;
        this.tvViewCount = tvViewCount;
        this.vKiriContent = vKiriContent;
    }

    @NonNull
    public static ItemConceptTypeBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With a non-null root and attachToRoot false, the view takes the root's layout params but
        // is left for the caller, such as a list adapter, to add.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_concept_type_book, root,
            attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
