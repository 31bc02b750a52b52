/*
 * Declares the typed views of the frag_gallery layout and holds a GalleryViewModel and a click
 * listener for a concrete subclass to bind. inflate() goes through
 * ViewDataBinding.inflateInternal(), which builds that subclass. The subclass casts the mapped
 * views into this constructor and implements setViewModel(). The listener is only stored and read
 * back; nothing here turns it into a rebind.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.adapter.GalleryImageAdapter;
import com.tortario.qanda.community.ui.viewmodel.GalleryViewModel;

public abstract class FragGalleryBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public GalleryViewModel mViewModel;

    public GalleryImageAdapter.OnClickListener mListener;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Spinner bucketSpinner;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ImageView cameraButton;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragGalleryBinding(Object bindingComponent, View root,
        ImageView closeButton,
        TextView confirmButton,
        RecyclerView imageList,
        Spinner bucketSpinner,
        TextView countText,
        ImageView cameraButton) {
        // The 2 matches the two local ids, 0 and 1, that FragGalleryBindingImpl.onFieldChange()
        // handles.
        super(bindingComponent, root, 2);
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        // The parameter named imageList is the view that ends up in recyclerView.
        this.recyclerView = imageList;
        this.cameraButton = cameraButton;
        this.bucketSpinner = bucketSpinner;
        this.countText = countText;
    }

    /**
     * FragGalleryBindingImpl stores the model, sets dirty bit 4, notifies id 14 and requests a
     * rebind.
     */
    public abstract void setViewModel(GalleryViewModel viewModel);

    @Nullable
    public GalleryViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public GalleryImageAdapter.OnClickListener getListener() {
        return mListener;
    }

    /**
     * Sets no dirty bit and requests no rebind, so executeBindings() never reacts to a new
     * listener.
     */
    public void setListener(GalleryImageAdapter.OnClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    public static FragGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The null last argument means no binding component is supplied to the new binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.frag_gallery, root, attachToRoot, null);
    }
}
