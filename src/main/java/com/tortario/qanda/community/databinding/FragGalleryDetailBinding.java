/*
 * Declares the typed views of a gallery detail layout, such as the preview image, position text,
 * thumbnail list, and the remove, confirm and count controls, plus a GalleryViewModel field.
 * FragGalleryDetailBindingImpl casts the mapped views into this constructor and implements
 * setViewModel().
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.tortario.qanda.community.ui.viewmodel.GalleryViewModel;

public abstract class FragGalleryDetailBinding extends j {
    public static final int DEFAULT_VALUE;

    public GalleryViewModel mViewModel;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final TextView positionText;

    @NonNull
    public final RecyclerView thumbnailList;

    @NonNull
    public final ImageView removeButton;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragGalleryDetailBinding(Object bindingComponent, View root,
        ImageView closeButton,
        TextView confirmButton,
        ImageView previewImage,
        TextView positionText,
        RecyclerView thumbnailList,
        ImageView removeButton,
        TextView countText,
        TextView titleText) {
        // Arguments go to j's constructor as 2, the root and then the component, the reverse order
        // of FragGalleryBinding's super call.
        super(2, root, bindingComponent);
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.previewImage = previewImage;
        this.positionText = positionText;
        this.thumbnailList = thumbnailList;
        this.removeButton = removeButton;
        this.countText = countText;
        this.titleText = titleText;
    }

    /**
     * FragGalleryDetailBindingImpl stores the model, sets dirty bit 4, then calls b(14) and s().
     */
    public abstract void setViewModel(GalleryViewModel viewModel);
}
