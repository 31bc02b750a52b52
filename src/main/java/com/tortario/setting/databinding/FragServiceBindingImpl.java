/*
 * Data binding for a ScrollView layout. A plain View, a LinearLayout and nine text views are
 * passed to the base binding, while eighteen more text views are only cast. The public constructor
 * lets ViewDataBinding.mapBindings fill a thirty-slot array using sViewsWithIds, with slot 0 as
 * the root, and the private constructor reads the slots by index. No variables are declared, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear a single dirty
 * bit under the instance lock.
 */
package com.tortario.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.setting.R;

public class FragServiceBindingImpl extends FragServiceBinding {

    /**
     * Slot numbers 1 to 29 decide which array index each view lands in; the casts in the private
     * constructor depend on this exact mapping, so changing an entry here means changing the
     * matching index there.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts non-zero, so the binding counts as pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.btnServiceFamily, 1);
        sViewsWithIds.put(R.id.btnServiceInfo, 2);
        sViewsWithIds.put(R.id.btnServiceUseterms, 3);
        sViewsWithIds.put(R.id.btnServiceCompany, 4);
        sViewsWithIds.put(R.id.txtvCommunityOperation, 5);
        sViewsWithIds.put(R.id.btnServiceThird, 6);
        sViewsWithIds.put(R.id.btnServiceOperation, 7);
        sViewsWithIds.put(R.id.btnServiceCommunity, 8);
        sViewsWithIds.put(R.id.btnServiceLicense, 9);
        sViewsWithIds.put(R.id.companyDivider, 10);
        sViewsWithIds.put(R.id.containerKr, 11);
        // Slots 12 to 29 are keyed by raw resource ids; these views are cast but never stored.
        sViewsWithIds.put(2131364738, 12);
        sViewsWithIds.put(2131364737, 13);
        sViewsWithIds.put(2131364728, 14);
        sViewsWithIds.put(2131364727, 15);
        sViewsWithIds.put(2131364730, 16);
        sViewsWithIds.put(2131364729, 17);
        sViewsWithIds.put(2131364736, 18);
        sViewsWithIds.put(2131364735, 19);
        sViewsWithIds.put(2131364742, 20);
        sViewsWithIds.put(2131364741, 21);
        sViewsWithIds.put(2131364734, 22);
        sViewsWithIds.put(2131364733, 23);
        sViewsWithIds.put(2131364726, 24);
        sViewsWithIds.put(2131364725, 25);
        sViewsWithIds.put(2131364740, 26);
        sViewsWithIds.put(2131364739, 27);
        sViewsWithIds.put(2131364732, 28);
        sViewsWithIds.put(2131364731, 29);
    }

    public FragServiceBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 30 is the array size: slot 0 for the root plus 29 mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }

    private FragServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order: slot 10 (the plain
        // View) goes first and slot 11 (the LinearLayout) second, then text views from slots 8, 4,
        // 1, 2, 9, 7, 6, 3 and 5.
        super(bindingComponent, root
        , (View) bindings[10]
        , (LinearLayout) bindings[11]
        , (TextView) bindings[8]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[9]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[5]);
        // Only type-checked; not passed to the base binding.
        TextView textView25 = (TextView) bindings[25];
        TextView textView24 = (TextView) bindings[24];
        TextView textView15 = (TextView) bindings[15];
        TextView textView14 = (TextView) bindings[14];
        TextView textView17 = (TextView) bindings[17];
        TextView textView16 = (TextView) bindings[16];
        TextView textView29 = (TextView) bindings[29];
        TextView textView28 = (TextView) bindings[28];
        TextView textView23 = (TextView) bindings[23];
        TextView textView22 = (TextView) bindings[22];
        TextView textView19 = (TextView) bindings[19];
        TextView textView18 = (TextView) bindings[18];
        TextView textView13 = (TextView) bindings[13];
        TextView textView12 = (TextView) bindings[12];
        TextView textView27 = (TextView) bindings[27];
        TextView textView26 = (TextView) bindings[26];
        TextView textView21 = (TextView) bindings[21];
        TextView textView20 = (TextView) bindings[20];
        ((ScrollView) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag and stands for a full rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Every variable id is reported as handled, yet nothing is stored.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; clearing the flags is the whole binding pass,
            // done under the lock that hasPendingBindings also takes.
            dirtyFlags = 0L;
        }
    }

}
