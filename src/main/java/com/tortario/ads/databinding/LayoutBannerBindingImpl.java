/*
 * Binds the banner layout through the data-binding base. The inhouse and admob networks are
 * included data bindings, while the adfit, nam and power-link roots are wrapped as plain view
 * bindings in the constructor. Dirty bit 0x1 records an inhouse change, 0x2 an admob change, and
 * 0x4 is set by m. The overridden k, m, e and u each handle this binding and then pass on to both
 * included bindings, so the three stay in step.
 */
package com.tortario.ads.databinding;

import app.util.y_2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.appsflyer.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;
import com.kakao.adfit.ads.na.AdFitBizBoardAdTemplateLayout;

public class LayoutBannerBindingImpl extends LayoutBannerBinding  {

    public static final j.d_2 includedLayouts;
    public static final SparseIntArray viewsWithIds;
    static {
        // Six slots: slot 0 is the root, and the two includes, inhouse and admob by name, land in
        // slots 4 and 5. The keys in viewsWithIds fill slots 1 to 3.
        includedLayouts = new j.d_2(6);
        includedLayouts.a(0,
            new int[] {4, 5},
            new int[] {2131558821,
                2131558820},
            new String[] {"item_banner_inhouse", "item_banner_admob"});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131361946, 1);
        viewsWithIds.put(2131363485, 2);
        viewsWithIds.put(2131363730, 3);
    }
    public long dirtyFlags = -1;
    @NonNull
    public final FrameLayout rootLayout;

    public LayoutBannerBindingImpl(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    // Views are mapped before the base constructor runs
    private LayoutBannerBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the adfit binding, slot 2 the nam binding (the same view passed as both
        // arguments), slot 3 the power-link binding, slot 5 admob and slot 4 inhouse. An empty
        // slot yields a null binding for the three wrapped ones.
        super(bindingComponent, root,
                bindings[1] != null ? new ItemBannerAdfitBinding((AdFitBizBoardAdTemplateLayout) bindings[1]) : null,
                (ItemBannerAdmobBinding) bindings[5],
                (ItemBannerInhouseBinding) bindings[4],
                bindings[2] != null
                        ? new ItemBannerNamBinding((AdPopcornSSPBannerAd) bindings[2], (AdPopcornSSPBannerAd) bindings[2])
                        : null,
                bindings[3] != null ? bindPowerlinkBinding((View) bindings[3]) : null);
        // The two included bindings may be null at this point, so each is checked before this
        // binding is stored on it.
        if (this.admobBinding != null) {
            this.admobBinding.j_3 = this;
        }
        if (this.inhouseBinding != null) {
            this.inhouseBinding.j_3 = this;
        }
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(2131362512, this);
        // m sets the flags to 0x4 and calls m on both included bindings, so construction leaves
        // the binding pending.
        m();
    }

    /**
     * Follows the same fail-fast pattern as the bind methods: ids are checked in a fixed order,
     * and the first one missing is named in the exception. The chip and content layout must be
     * present but are not passed to the binding, and rootView itself is cast to ConstraintLayout
     * as its root.
     */
    private static ItemBannerPowerlinkBinding bindPowerlinkBinding(View rootView) {
        int id;
        missingId:
        {
            id = 2131361933;
            Chip chip = (Chip) y_2.I(id, rootView);
            if (chip == null) {
                break missingId;
            }

            id = 2131361937;
            ShapeableImageView imageView = (ShapeableImageView) y_2.I(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362217;
            MaterialCardView cardView = (MaterialCardView) y_2.I(id, rootView);
            if (cardView == null) {
                break missingId;
            }

            id = 2131362529;
            TextView descriptionView = (TextView) y_2.I(id, rootView);
            if (descriptionView == null) {
                break missingId;
            }

            id = 2131363010;
            ConstraintLayout contentLayout = (ConstraintLayout) y_2.I(id, rootView);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleView = (TextView) y_2.I(id, rootView);
            if (titleView == null) {
                break missingId;
            }

            return new ItemBannerPowerlinkBinding((ConstraintLayout) rootView, imageView, cardView,
                    descriptionView, titleView);
        }
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final boolean v(int variableId, Object value) {
        // Accepts any variable id and ignores the value.
        return true;
    }



    @Override
    public final boolean k() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included bindings are reached only when this binding's own flags are zero; either
        // one returning true makes k return true.
        if (inhouseBinding.k()) {
            return true;
        }
        if (admobBinding.k()) {
            return true;
        }
        return false;
    }


    @Override
    public final void m() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        inhouseBinding.m();
        admobBinding.m();
        s();
    }


    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // Local field 0 is the inhouse binding and 1 is the admob binding; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeInhouseBinding((ItemBannerInhouseBinding) object, fieldId);
            case 1 :
                return onChangeAdmobBinding((ItemBannerAdmobBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInhouseBinding(ItemBannerInhouseBinding InhouseBinding, int fieldId) {
        // Only field id 0 marks this binding dirty, by setting bit 0x1; other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdmobBinding(ItemBannerAdmobBinding AdmobBinding, int fieldId) {
        // Same rule as for inhouse, but with bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void e() {
        // No expression is bound here, so clearing the flags is all e does before calling f on
        // each included binding.
        synchronized (this) {
            dirtyFlags = 0;
        }
        inhouseBinding.f();
        admobBinding.f();
    }

    @Override
    public final void u(r5.j lifecycleOwner) {
        // The base class gets the owner first, then each included binding, so all three share it.
        super.u(lifecycleOwner);
        inhouseBinding.u(lifecycleOwner);
        admobBinding.u(lifecycleOwner);
    }
}
