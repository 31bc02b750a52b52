/*
 * Concrete binding for the concept's all tab. The constructor looks up every view with
 * findViewById on the root, passes them to the base constructor in its argument order, tags the
 * root, then invalidates. With no variables or expressions, mDirtyFlags only tracks whether a
 * rebind pass has run since the last invalidation. invalidateAll sets it to 1 and asks for a
 * rebind, executeBindings sets it to 0, and hasPendingBindings reports whether it is non-zero;
 * each access to the flag holds the object's monitor.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** The concept's "all" tab binding: its views found by id; nothing is bound by expression. */
public class FragConceptInfoAllBindingImpl extends FragConceptInfoAllBinding {

    /**
     * Starts non-zero, so the binding counts as pending from the moment it exists; any non-zero
     * value means pending.
     */
    private long mDirtyFlags = -1;

    public FragConceptInfoAllBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Lookups run in argument order before the base constructor; the error binding is built
        // first, from the included layout's root found under R.id.error.
        super(bindingComponent, root,
                com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding.bind(root.findViewById(com.tortario.qanda.R.id.error)),
                (android.widget.ProgressBar) root.findViewById(com.tortario.qanda.R.id.progress),
                (androidx.core.widget.NestedScrollView) root.findViewById(com.tortario.qanda.R.id.scroll_view),
                (android.view.View) root.findViewById(com.tortario.qanda.R.id.cl_popular_contents),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(com.tortario.qanda.R.id.video_recycler),
                (android.view.View) root.findViewById(com.tortario.qanda.R.id.cl_video_contents),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(com.tortario.qanda.R.id.related_recycler),
                (android.view.View) root.findViewById(com.tortario.qanda.R.id.ll_book_contents),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(com.tortario.qanda.R.id.concept_recycler),
                (android.view.View) root.findViewById(com.tortario.qanda.R.id.cl_formula_contents),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(com.tortario.qanda.R.id.book_recycler),
                (android.view.View) root.findViewById(com.tortario.qanda.R.id.ll_related_concept),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(com.tortario.qanda.R.id.web_recycler),
                (android.view.View) root.findViewById(com.tortario.qanda.R.id.cl_feedback),
                (android.widget.TextView) root.findViewById(com.tortario.qanda.R.id.subtitle_text),
                (android.widget.ImageView) root.findViewById(com.tortario.qanda.R.id.iv_feedback_good),
                (android.widget.ImageView) root.findViewById(com.tortario.qanda.R.id.iv_feedback_bad),
                (android.widget.ImageView) root.findViewById(com.tortario.qanda.R.id.iv_feedback_result),
                (android.widget.TextView) root.findViewById(com.tortario.qanda.R.id.body_text),
                (android.widget.TextView) root.findViewById(com.tortario.qanda.R.id.footer_text),
                (android.widget.TextView) root.findViewById(com.tortario.qanda.R.id.caption_text),
                (android.widget.TextView) root.findViewById(com.tortario.qanda.R.id.title_text),
                (android.view.View) root.findViewById(com.tortario.qanda.R.id.book_layout),
                (android.view.View) root.findViewById(com.tortario.qanda.R.id.tags_layout));
        // links the root view to this binding
        setRootTag(root);
        // Last step, so the first rebind is requested only once every field and the root tag are
        // in place.
        invalidateAll();
    }

    // clears the dirty flags (nothing is bound by expression)
    @Override
    protected final void executeBindings() {
        // Same lock as hasPendingBindings and invalidateAll, so a flag change made on one thread
        // is seen by a check on another.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released; the library later runs executeBindings, and until
        // then hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero observed fields, so no change is ever reported as needing a
        // rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every variable id, meaning no variable is accepted; nothing is stored.
        return false;
    }
}
