package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.google.android.material.button.MaterialButton;

public class DialogPremiumPurchasePlanBindingImpl extends DialogPremiumPurchasePlanBinding {

  public static final j.d_2 sIncludedViews;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Sized 8 to match the slot count given to j.o; the included "view_btn_qanda_premium_plans"
    // binding fills slot 1.
    sIncludedViews = new j.d_2(8);
    sIncludedViews.a(0
        , new int[] {1}
        , new int[] {2131559303}
        , new String[] {"view_btn_qanda_premium_plans"});
    // Slots must match the casts below: 2 subtitle, 3 left panel, 4 rootLayout, 5 price, 6 title,
    // 7 purchase button.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364878, 2);
    sViewsWithIds.put(2131362382, 3);
    sViewsWithIds.put(2131362150, 4);
    sViewsWithIds.put(2131364840, 5);
    sViewsWithIds.put(2131364825, 6);
    sViewsWithIds.put(2131362135, 7);
  }

  public long mDirtyFlags = -1L;

  public DialogPremiumPurchasePlanBindingImpl(
      c5.f_2 bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        j.o(
            bindingComponent,
            root,
            8,
            sIncludedViews,
            sViewsWithIds));
  }
  private DialogPremiumPurchasePlanBindingImpl(c5.f_2 bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the layout root, so the root view is planPanel, not rootLayout.
    super(bindingComponent, root
        , (MaterialButton) bindings[7]
        , (ConstraintLayout) bindings[4]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[0]
        , (ViewBtnQandaPremiumPlansBinding) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        );
    this.planPanel.setTag(null);
    // Links the included layout's binding back to this one.
    j plansBinding = this.plansLayout;
    if (plansBinding != null) {
        plansBinding.j_3 = this;
    }

    root.setTag(
        2131362512,
        this);
    m();
  }

  @Override
  public final void e() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
    plansLayout.f();
  }

  @Override
  public final boolean k() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (plansLayout.k()) {
        return true;
    }
    return false;
  }

  @Override
  public final void m() {
    synchronized(this) {
        // Sets only bit 0x2; bit 0x1 is set only by a change report from the plans layout.
        mDirtyFlags = 0x2L;
    }

    plansLayout.m();
    s();
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
        case 0: {
            return onChangePlansLayout((ViewBtnQandaPremiumPlansBinding) object, fieldId);
        }
    }
    return false;
  }
  private boolean onChangePlansLayout(ViewBtnQandaPremiumPlansBinding plansLayout, int fieldId) {
    // Only field id 0 marks bit 0x1 and returns true.
    switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }

  @Override
  public final void u(r5.j lifecycleOwner) {
    super.u(lifecycleOwner);
    plansLayout.u(lifecycleOwner);
  }

  @Override
  public final boolean v(int variableId, Object variable) {
    return true;
  }

}
