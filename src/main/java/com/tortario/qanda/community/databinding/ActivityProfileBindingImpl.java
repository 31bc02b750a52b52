package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import c5.j;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.community.ui.BindingAdapterKt;
import com.tortario.qanda.design.tabs.TabLayout;
import com.tortario.qanda.domain.community.model.CommunityProfile;

public class ActivityProfileBindingImpl extends ActivityProfileBinding {

  /**
   * Maps view ids to slots of the bindings array; the ids here fill slots 3 to 14, one slot each.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362831, 3);
    sViewsWithIds.put(2131364283, 4);
    sViewsWithIds.put(2131363751, 5);
    sViewsWithIds.put(2131363269, 6);
    sViewsWithIds.put(2131363754, 7);
    sViewsWithIds.put(2131363251, 8);
    sViewsWithIds.put(2131363253, 9);
    sViewsWithIds.put(2131363078, 10);
    sViewsWithIds.put(2131363752, 11);
    sViewsWithIds.put(2131364152, 12);
    sViewsWithIds.put(2131364154, 13);
    sViewsWithIds.put(2131365063, 14);
  }

  public ActivityProfileBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
    // 15 is the slot count: slots 0 to 2 hold the root layout, the badge view and the subtitle
    // view.
    this(bindingComponent, root, j.o(bindingComponent, root, 15, null, sViewsWithIds));
  }
  private ActivityProfileBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
    // Slot 3 may be empty, and forbiddenView is then null; the other slots are cast unchecked, so
    // a view type change in the layout throws here.
    super(bindingComponent, root
        , bindings[3] != null ? LayoutForbiddenViewBinding.bind((View) bindings[3]) : null
        , (TextView) bindings[10]
        , (ShapeableImageView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[2]
        , (ImageView) bindings[1]
        , (ComposeView) bindings[11]
        , (ConstraintLayout) bindings[7]
        , (TabLayout) bindings[12]
        , (View) bindings[13]
        , (MaterialToolbar) bindings[4]
        , (ViewPager2) bindings[14]
        );
    ConstraintLayout layout = (ConstraintLayout) bindings[6];
    ConstraintLayout secondLayout = (ConstraintLayout) bindings[5];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Tags are cleared only on slot 0 and the two views that e() writes to.
    this.subtitleView.setTag(null);
    this.badgeView.setTag(null);
    // lets the root view find this binding
    root.setTag(2131362512, this);
    // Sets the full-rebind bit, so the first e() fills the views even if setProfile is never
    // called.
    m();
  }

  @Override
  public final void m() {
    synchronized(this) {
        // Overwrites rather than ORs; e() treats bit 0 and bit 1 alike through mask 0x3.
        mDirtyFlags = 0x2L;
    }
    s();
  }

  @Override
  public final boolean k() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean v(int variableId, Object variable)  {
    boolean variableSet = true;
    // 33: variable id of the profile
    if (33 == variableId) {
      setProfile((com.tortario.qanda.domain.community.model.CommunityProfile) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setProfile(com.tortario.qanda.domain.community.model.CommunityProfile Profile) {
    // The field is written before bit 0 is set, so an e() that sees the bit reads the new profile.
    this.mProfile = Profile;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    b(33);
    s();
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void e() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copied and cleared under the lock, so a setProfile during the update sets fresh bits for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxProfileNickname = null;
    java.lang.String profileProfileImageUrl = null;
    com.tortario.qanda.domain.community.model.CommunityProfile profile = mProfile;
    boolean androidxDatabindingViewDataBindingSafeUnboxProfileVerified = false;

    if ((dirtyFlags & 0x3L) != 0) {
            if (profile != null) {
                androidxDatabindingViewDataBindingSafeUnboxProfileNickname = profile.nickname;
                profileProfileImageUrl = profile.profileImageUrl;
                androidxDatabindingViewDataBindingSafeUnboxProfileVerified = profile.verified;
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The nickname and verified flag go to subtitleView; the image url goes to badgeView.
        com.tortario.qanda.community.ui.BindingAdapterKt.bindTextWithEndMargin(this.subtitleView, androidxDatabindingViewDataBindingSafeUnboxProfileNickname, androidxDatabindingViewDataBindingSafeUnboxProfileVerified);
        com.tortario.qanda.community.ui.BindingAdapterKt.bindCommunityProfile(profileProfileImageUrl, this.badgeView);
    }
  }
  // bit 0 (0x1L): profile changed, bit 1 (0x2L): full rebind
  public long mDirtyFlags = 0xffffffffffffffffL;
}
