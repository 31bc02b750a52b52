/*
 * Declares the camera screen's data binding. The subclass constructor supplies the five views
 * once, and setViewModel is left to the subclass. getViewModel returns whatever was last stored,
 * which is null before any call.
 */
package com.tortario.page_search.databinding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortario.page_search.presentation.viewModel.CameraActivityV2ViewModel;

/** The page search camera's views (CameraActivityV2) and its view model. */
public abstract class CameraActivityV2Binding extends ViewDataBinding {
    @NonNull
    public final GLSurfaceView viewFinder;
    @NonNull
    public final FrameLayout containerTopHelpDescription;
    @NonNull
    public final ImageView toolbarPageSearchTuto;
    @NonNull
    public final ImageView takeCamera;
    @NonNull
    public final ImageView btnAlbum;

    /**
     * Written only by the subclass's setViewModel.
     */
    @Nullable
    protected CameraActivityV2ViewModel mViewModel;

    protected CameraActivityV2Binding(Object bindingComponent, View root, GLSurfaceView viewFinder,
            FrameLayout containerTopHelpDescription, ImageView toolbarPageSearchTuto, ImageView takeCamera,
            ImageView btnAlbum) {
        // No observable fields are tracked, so nothing here schedules a rebind on its own.
        super(bindingComponent, root, 0);
        this.viewFinder = viewFinder;
        this.containerTopHelpDescription = containerTopHelpDescription;
        this.toolbarPageSearchTuto = toolbarPageSearchTuto;
        this.takeCamera = takeCamera;
        this.btnAlbum = btnAlbum;
    }

    public abstract void setViewModel(@Nullable CameraActivityV2ViewModel viewModel);

    @Nullable
    public CameraActivityV2ViewModel getViewModel() {
        return mViewModel;
    }
}
