/*
 * Concrete in-house ad binding that finds its views by id and fills the profile image, profile
 * name, event name and post text from a DirectAd. setDirectAd and invalidateAll set a dirty bit
 * and request a rebind. executeBindings takes and clears the mask under the lock, reads the ad
 * once, and writes all four views when either bit is set. It also hides the post text view when
 * the text is null or empty.
 */
package com.tortario.qanda.community.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.baseapp.util.ViewInsetsKt;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.model.AdType;
import com.tortario.qanda.community.ui.BindingAdapterKt;

public class CommunityFeedInhouseBodyBindingImpl extends CommunityFeedInhouseBodyBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the root is tagged by the layout, so the bound views (slots 1 to 4) are found by id too.
    sViewsWithIds.put(R.id.profileImageView, 1);
    sViewsWithIds.put(R.id.profileNameView, 2);
    sViewsWithIds.put(R.id.profileEventView, 3);
    sViewsWithIds.put(R.id.postTextView, 4);
    // The ad tag chip (slot 5) has no view in the layout and stays null.
    sViewsWithIds.put(R.id.adImageView, 6);
  }

  public CommunityFeedInhouseBodyBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root at 0 and ids in slots 1 to 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private CommunityFeedInhouseBodyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // adImageView comes from slot 6 and executeBindings() never writes it; only slots 1 to 4
    // receive ad data.
    super(bindingComponent, root
        , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // Kept only in this local; a null slot 5 casts to null without error.
    Chip adTagChip = (Chip) bindings[5];
    // The tags on the bound views and the root are cleared once mapping is done.
    this.profileImageView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.profileNameView.setTag(null);
    this.profileEventView.setTag(null);
    this.postTextView.setTag(null);
    // lets the root view find this binding
    setRootTag(root);
    // Runs last, so the first pass sees every view field already assigned.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Full-rebind bit, so the first executeBindings() runs every binding even if setDirectAd is
        // never called.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    // Any other id returns false; a non-DirectAd object under id 27 throws ClassCastException.
    boolean variableSet = true;
    // 27: variable id of the direct ad
    if (27 == variableId) {
      setDirectAd((com.tortario.qanda.community.model.AdType.DirectAd) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setDirectAd(com.tortario.qanda.community.model.AdType.DirectAd DirectAd) {
    // Written before the bit is set, so a pass that sees bit 0 reads the new ad.
    this.mDirectAd = DirectAd;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property listeners with id 27 before the rebind is scheduled.
    notifyPropertyChanged(27);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String directAdProfileName = null;
    java.lang.String directAdPostText = null;
    java.lang.String directAdProfileEventName = null;
    java.lang.String directAdProfileImageUrl = null;
    boolean directAdPostTextIsNotEmpty = false;
    // Read once after the mask is cleared, so all four views are filled from the same ad.
    com.tortario.qanda.community.model.AdType.DirectAd directAd = mDirectAd;

    if ((dirtyFlags & 0x3L) != 0) {
            if (directAd != null) {
                directAdProfileName = directAd.getProfileName();
                directAdPostText = directAd.getPostText();
                directAdProfileEventName = directAd.getProfileEventName();
                directAdProfileImageUrl = directAd.getProfileImageUrl();
            }
            // Example: a post text of "" or null gives length 0 and leaves the flag false; "Hi"
            // gives length 2 and sets it true.
            if ((directAdPostText != null ? directAdPostText.length() : 0) != 0) {
                directAdPostTextIsNotEmpty = true;
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The url comes first and the target view second; a null url is passed through when there
        // is no ad.
        com.tortario.qanda.community.ui.BindingAdapterKt.bindCommunityProfile(directAdProfileImageUrl, this.profileImageView);
        TextViewBindingAdapter.setText(this.profileNameView, directAdProfileName);
        TextViewBindingAdapter.setText(this.profileEventView, directAdProfileEventName);
        TextViewBindingAdapter.setText(this.postTextView, directAdPostText);
        // Runs after setText, so the view receives its text first and is then shown or hidden by
        // the flag.
        ViewInsetsKt.setVisible(this.postTextView, directAdPostTextIsNotEmpty);
    }
  }
  // bit 0 (0x1L): direct ad changed, bit 1 (0x2L): full rebind
  public long mDirtyFlags = 0xffffffffffffffffL;
}
