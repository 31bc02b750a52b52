/*
 * Concrete binding for a concept web-view screen. mapBindings fills eight slots from the id table,
 * and the private constructor casts them, passing seven to the base constructor while slot 1 is
 * only cast to ConstraintLayout. The binding then tags the root and invalidates. Nothing is bound
 * by expression, so the dirty flag, read and written under the object's monitor, only says whether
 * a rebind is due.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.qanda.R;
import com.tortario.qanda.textsearch.detailwebview.ui.QandaWebView;

public class FragConceptWebviewBindingImpl extends FragConceptWebviewBinding  {

    /**
     * Created at declaration and filled by the static block once per class, then shared by every
     * instance.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // view ids mapped to their binding index
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.btnClose, 2);
        sViewsWithIds.put(R.id.menuAnchor, 3);
        sViewsWithIds.put(R.id.tvToolbarTitle, 4);
        sViewsWithIds.put(R.id.tvUrl, 5);
        sViewsWithIds.put(R.id.webViewProgressBar, 6);
        sViewsWithIds.put(R.id.webView, 7);
    }

    public FragConceptWebviewBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover slot 0 and the seven ids in the table; null means no included layouts
        // are expanded.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragConceptWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in as 0, 4, 5, 2, 3, 7, 6; slots 2 and 3 are cast only to View, while slot 7
        // must be a QandaWebView or this throws ClassCastException.
        super(bindingComponent, root, (LinearLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[5],
                (View) bindings[2], (View) bindings[3], (QandaWebView) bindings[7], (ProgressBar) bindings[6]);
        // the header view is type-checked but not kept
        ConstraintLayout header = (ConstraintLayout) bindings[1];
        concept.setTag(null);
        // links the root view to this binding
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag, including the starting -1, reports pending work.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    // marks everything dirty and asks for a rebind
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Runs outside the lock; the library later calls executeBindings, which resets the flag to
        // 0.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    // dirty flag
    public long mDirtyFlags = -1L;
}
