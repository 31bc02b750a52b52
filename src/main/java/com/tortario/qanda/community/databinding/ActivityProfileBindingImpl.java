/*
 * Concrete profile binding that finds the layout's views by id, keeps a dirty bitmask and writes
 * the profile's nickname, verified flag and image url into two views. setProfile and invalidateAll
 * set a bit and call requestRebind. The data binding runtime later calls executeBindings, which
 * takes and clears the mask under the lock and writes the views when either bit is set. Only
 * subtitleView and badgeView receive data; the other views are exposed to callers only.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.BindingAdapterKt;
import com.tortario.qanda.design.tabs.TabLayout;
import com.tortario.qanda.domain.community.model.CommunityProfile;

public class ActivityProfileBindingImpl extends ActivityProfileBinding {

  /**
   * Maps layout ids to slots in the array that mapBindings fills. Slots 1 and 2 are not listed, so
   * mapBindings fills them from the views' binding tags, which is why those two tags are cleared
   * later.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.forbiddenView, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.profileInfoLayout, 5);
    sViewsWithIds.put(R.id.profileLevel, 6);
    sViewsWithIds.put(R.id.contentLayout, 7);
    sViewsWithIds.put(R.id.levelIcon, 8);
    sViewsWithIds.put(R.id.levelText, 9);
    sViewsWithIds.put(R.id.nameView, 10);
    sViewsWithIds.put(R.id.composeView, 11);
    sViewsWithIds.put(R.id.tabLayout, 12);
    sViewsWithIds.put(R.id.divider, 13);
    sViewsWithIds.put(R.id.viewPager, 14);
  }

  public ActivityProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Fifteen slots: the root at 0 plus slots 1 to 14.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }
  private ActivityProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument is a slot cast to the field's type, and a view of another type in the layout
    // throws ClassCastException here. avatarView takes slot 8 and introView takes slot 9.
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
        , (ConstraintLayout) bindings[6]
        );
    // Slot 5 is cast but kept only in this local, so its type is still checked.
    ConstraintLayout secondLayout = (ConstraintLayout) bindings[5];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Tags are cleared only on slot 0 and the two views that executeBindings() writes to.
    this.subtitleView.setTag(null);
    this.badgeView.setTag(null);
    // lets the root view find this binding
    setRootTag(root);
    // Sets the full-rebind bit, so the first executeBindings() fills the views even if setProfile is never
    // called.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs; executeBindings() treats bit 0 and bit 1 alike through mask 0x3.
        mDirtyFlags = 0x2L;
    }
    // Schedules executeBindings instead of running it here.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the all-ones starting value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    // Returns false for any other id, so the caller can tell that the variable was not taken. A
    // non-profile object passed with id 33 throws ClassCastException.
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
    // The field is written before bit 0 is set, so an executeBindings() that sees the bit reads the new profile.
    this.mProfile = Profile;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property listeners with the same id 33 before the rebind is scheduled.
    notifyPropertyChanged(33);
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The observed-field count is 0, so no field change ever reaches this method.
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the mask in one locked step means that a setProfile arriving during the
    // view writes sets a fresh bit and triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxProfileNickname = null;
    java.lang.String profileProfileImageUrl = null;
    // Read after the mask is cleared, so a later setProfile is either seen now or marks the mask
    // again.
    com.tortario.qanda.domain.community.model.CommunityProfile profile = mProfile;
    boolean androidxDatabindingViewDataBindingSafeUnboxProfileVerified = false;

    // Example: after setProfile(p) the mask is 0x1, and after invalidateAll it is 0x2; both pass
    // the 0x3 test, while a mask of 0 skips all work.
    if ((dirtyFlags & 0x3L) != 0) {
            if (profile != null) {
                androidxDatabindingViewDataBindingSafeUnboxProfileNickname = profile.getNickname();
                profileProfileImageUrl = profile.getProfileImageUrl();
                androidxDatabindingViewDataBindingSafeUnboxProfileVerified = profile.getVerified();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The nickname and the verified flag go to the same adapter call; with a null profile it
        // gets null and false.
        com.tortario.qanda.community.ui.BindingAdapterKt.bindTextWithEndMargin(this.subtitleView, androidxDatabindingViewDataBindingSafeUnboxProfileNickname, androidxDatabindingViewDataBindingSafeUnboxProfileVerified);
        // The url comes first and the target view second; a null url is passed through unchanged.
        com.tortario.qanda.community.ui.BindingAdapterKt.bindCommunityProfile(profileProfileImageUrl, this.badgeView);
    }
  }
  // bit 0 (0x1L): profile changed, bit 1 (0x2L): full rebind
  public long mDirtyFlags = 0xffffffffffffffffL;
}
