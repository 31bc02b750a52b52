package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.tortario.qanda.community.ui.viewmodel.GalleryViewModel;

/**
 * Holds the gallery views and the view model; the implementation fills the views from its bindings
 * array.
 */
public abstract class FragGalleryBinding extends j {
    public static final int DEFAULT_VALUE;

    /**
     * Null until setViewModel runs; the implementation then reads the selection as empty.
     */
    public GalleryViewModel mViewModel;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final RecyclerView imageList;

    @NonNull
    public final Spinner bucketSpinner;

    @NonNull
    public final TextView countText;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragGalleryBinding(Object bindingComponent, View root,
        ImageView closeButton,
        TextView confirmButton,
        RecyclerView imageList,
        Spinner bucketSpinner,
        TextView countText) {
        // 2 matches the two observed fields, local ids 0 and 1, that the implementation's q()
        // turns into dirty bits.
        super(2, root, bindingComponent);
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.imageList = imageList;
        this.bucketSpinner = bucketSpinner;
        this.countText = countText;
    }

    public abstract void setViewModel(GalleryViewModel viewModel);
}
