/*
 * Maps the camera layout's views into the binding. mapBindings fills a six-slot array with the
 * root FrameLayout at slot 0 and each id in sViewsWithIds at its slot, and the constructor passes
 * slots 1 to 5 on. Its rebind cycle runs, but executeBindings does nothing.
 */
package com.tortario.page_search.databinding;

import android.opengl.GLSurfaceView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tortario.page_search.R;
import com.tortario.page_search.presentation.viewModel.CameraActivityV2ViewModel;

/** Binds activity_camera_v2; the screen sets its views up itself, so the binding binds no expression. */
public class CameraActivityV2BindingImpl extends CameraActivityV2Binding {
    /**
     * Maps each view id to its array slot; the root is slot 0 and needs no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.viewFinder, 1);
        sViewsWithIds.put(R.id.containerTopHelpDescription, 2);
        sViewsWithIds.put(R.id.toolbarPageSearchTuto, 3);
        sViewsWithIds.put(R.id.takeCamera, 4);
        sViewsWithIds.put(R.id.btnAlbum, 5);
    }

    public CameraActivityV2BindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private CameraActivityV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (GLSurfaceView) views[1], (FrameLayout) views[2], (ImageView) views[3],
                (ImageView) views[4], (ImageView) views[5]);
        ((FrameLayout) views[0]).setTag(null);
        // The root, cleared of its layout tag just above and kept in no field, is tagged with this
        // binding so the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable CameraActivityV2ViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, so setViewModel is the only way to set the model.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
