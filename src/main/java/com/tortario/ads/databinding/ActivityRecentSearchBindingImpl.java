/*
 * Binds the recent-search screen to a RecentSearchViewModel. Five of the view model's LiveData
 * values are registered for observation. Each change sets one bit in mDirtyFlags, and the next
 * executeBindings() pass re-reads only the values whose bits are set, then updates enabled state,
 * text color and visibility. Setting a view model or calling invalidateAll() sets a bit that every
 * read mask includes, so all five values are re-read. Three click listeners route taps on the
 * root, clear and submit views through onCallback(), which sets Unit.INSTANCE on one of three view
 * model LiveData objects. The included shimmer and error bindings are invalidated, given the
 * lifecycle owner and executed alongside this binding.
 */
package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.tortario.ads.R;
import com.tortario.ads.generated.callback.OnClickListener;
import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchViewModel;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode;

import kotlin.Unit;

import androidx.lifecycle.MutableLiveData;

public class ActivityRecentSearchBindingImpl extends ActivityRecentSearchBinding implements OnClickListener.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // The 20 is the slot count used by mapBindings. Slots 0–9 hold tagged views, 10–12 hold
    // included bindings, and 13 and 15–19 hold views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(20);
    // Root slot 0 includes layout_error into slot 12. Slot 3, loadingFrame, includes both shimmer
    // layouts, into slots 10 and 11.
    sIncludes.setIncludes(0,
        new String[] {"layout_error"},
        new int[] {12},
        new int[] {com.tortario.qanda.baseapp.R.layout.layout_error});
    sIncludes.setIncludes(3,
        new String[] {"placeholder_shimmer", "placeholder_shimmer_tablet"},
        new int[] {10, 11},
        new int[] {R.layout.placeholder_shimmer, R.layout.placeholder_shimmer_tablet});
    // Maps view ids to slots for views that are located by id rather than by a binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 13);
    sViewsWithIds.put(R.id.app_bar, 15);
    sViewsWithIds.put(R.id.ll_history, 16);
    sViewsWithIds.put(R.id.subtitle_text, 17);
    sViewsWithIds.put(R.id.toolbar, 18);
    sViewsWithIds.put(R.id.title_text, 19);
  }
  // views
  @NonNull
  public final FrameLayout emptyFrame;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final FrameLayout loadingFrame;
  public final PlaceholderShimmerBinding placeholderShimmer;
  public final PlaceholderShimmerTabletBinding placeholderShimmerTablet;
  @NonNull
  public final FrameLayout adFrame;
  @NonNull
  public final LinearLayout bannerContainer;
  /* flag mapping
      flag 0 (0x1L): viewModel.submitEnabledLive
      flag 1 (0x2L): viewModel.emptyState
      flag 2 (0x4L): viewModel.loadingState
      flag 3 (0x8L): viewModel.isDeleteModeLiveData
      flag 4 (0x10L): viewModel.searchModeLiveData
      flag 5 (0x20L): errorLayout
      flag 6 (0x40L): viewModel
      flag 7 (0x80L): full rebind
      flag 8 (0x100L): !safeUnbox(viewModel.submitEnabledLive.getValue())
      flag 9 (0x200L): safeUnbox(viewModel.submitEnabledLive.getValue())
    flag mapping end*/
  public long mDirtyFlags = -1L;
  // listeners
  public final OnClickListener onClickCallback3;
  public final OnClickListener onClickCallback2;
  public final OnClickListener onClickCallback1;

  public ActivityRecentSearchBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree under root once and fills the 20-slot array that the private
    // constructor casts from.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ActivityRecentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast picks a slot by index, and the argument order must match the parent constructor's
    // positional parameters. Swapping two slots would assign the wrong view or fail the cast.
    super(bindingComponent, root
        , (AppBarLayout) bindings[15]
        , (LinearLayout) bindings[13]
        , (Button) bindings[9]
        , (LinearLayout) bindings[5]
        , (LayoutErrorBinding) bindings[12]
        , (LinearLayout) bindings[16]
        , (RecyclerView) bindings[7]
        , (MaterialButton) bindings[6]
        , (Toolbar) bindings[18]
        , (TextView) bindings[17]
        , (TextView) bindings[19]
        );
    // Clears the tags that were used to locate these views, so the tags hold nothing once binding
    // is set up.
    this.submitButton.setTag(null);
    this.listContainer.setTag(null);
    // Links each included binding to this one as a child binding.
    setContainedBinding(this.error);
    this.emptyFrame = (FrameLayout) bindings[0];
    this.emptyFrame.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.iconImage = (ImageView) bindings[2];
    this.iconImage.setTag(null);
    this.loadingFrame = (FrameLayout) bindings[3];
    this.loadingFrame.setTag(null);
    this.placeholderShimmer = (PlaceholderShimmerBinding) bindings[10];
    setContainedBinding(this.placeholderShimmer);
    this.placeholderShimmerTablet = (PlaceholderShimmerTabletBinding) bindings[11];
    setContainedBinding(this.placeholderShimmerTablet);
    this.adFrame = (FrameLayout) bindings[4];
    this.adFrame.setTag(null);
    this.bannerContainer = (LinearLayout) bindings[8];
    this.bannerContainer.setTag(null);
    this.recentSearchList.setTag(null);
    this.clearButton.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view.
    setRootTag(root);
    // listeners
    this.onClickCallback3 = new OnClickListener(this, 3);
    this.onClickCallback2 = new OnClickListener(this, 2);
    this.onClickCallback1 = new OnClickListener(this, 1);
    // Replaces the initial dirty value of -1 with the full-rebind bit 0x80.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 128 is 0x80, the full-rebind bit. Every mask in executeBindings() includes it, and it is
        // the only bit that attaches the click listeners.
        mDirtyFlags = 128L;
    }
    // The children are invalidated here as well, so a full rebind also refreshes the included
    // layouts.
    placeholderShimmer.invalidateAll();
    placeholderShimmerTablet.invalidateAll();
    error.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // This binding's own flags are checked first, then each child's flags. Any one pending is
        // enough to return true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (placeholderShimmer.hasPendingBindings()) {
        return true;
    }
    if (placeholderShimmerTablet.hasPendingBindings()) {
        return true;
    }
    if (error.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only id 44 is accepted, the same id setViewModel() notifies. Any other id returns false,
    // telling the caller the variable does not belong to this binding.
    if (44 == variableId) {
      setViewModel((RecentSearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(RecentSearchViewModel ViewModel) {
    // The field is assigned before the flag is set and the rebind is requested, so the next
    // executeBindings() reads the new model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x40 is part of all five LiveData masks. Every value is therefore re-read from the new
      // model, and each registration slot is updated to point at it.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration(): 0 submitEnabledLive, 1
    // emptyState, 2 loadingState, 3 isDeleteModeLiveData, 4 searchModeLiveData, 5 errorLayout. The
    // method returns whether a dirty bit was set.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSubmitEnabledLive((LiveData) object, fieldId);
      case 1 :
        return onChangeViewModelEmptyState((LiveData) object, fieldId);
      case 2 :
        return onChangeViewModelLoadingState((LiveData) object, fieldId);
      case 3 :
        return onChangeViewModelIsDeleteModeLiveData((LiveData) object, fieldId);
      case 4 :
        return onChangeViewModelSearchModeLiveData((LiveData) object, fieldId);
      case 5 :
        return onChangeErrorLayout((LayoutErrorBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSubmitEnabledLive(LiveData ViewModelSubmitEnabledLive, int fieldId) {
    // Only fieldId 0 sets the bit; any other property id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEmptyState(LiveData ViewModelEmptyState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoadingState(LiveData ViewModelLoadingState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsDeleteModeLiveData(LiveData ViewModelIsDeleteModeLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSearchModeLiveData(LiveData ViewModelSearchModeLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeErrorLayout(LayoutErrorBinding ErrorLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Passes the same owner to each included binding so their observation follows the same
    // lifecycle as this one.
    super.setLifecycleOwner(lifecycleOwner);
    placeholderShimmer.setLifecycleOwner(lifecycleOwner);
    placeholderShimmerTablet.setLifecycleOwner(lifecycleOwner);
    error.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags under the lock. A change that arrives during this pass sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean viewModelLoadingStateGetValue = null;
    boolean isSearchMode = false;
    Boolean viewModelSubmitEnabledLiveGetValue = null;
    boolean safeUnboxViewModelEmptyStateGetValue = false;
    LiveData viewModelIsDeleteModeLiveData = null;
    LiveData viewModelSearchModeLiveData = null;
    RecentSearchViewModel viewModel = mViewModel;
    Boolean viewModelIsDeleteModeLiveDataGetValue = null;
    LiveData viewModelLoadingState = null;
    LiveData viewModelSubmitEnabledLive = null;
    int submitButtonTextColor = 0;
    boolean safeUnboxViewModelLoadingStateValue = false;
    LiveData viewModelEmptyState = null;
    boolean safeUnboxViewModelSubmitEnabledLiveGetValue = false;
    Boolean viewModelEmptyStateGetValue = null;
    RecentSearchMode viewModelSearchModeLiveDataGetValue = null;

    // 0xdf covers every bit in the flag mapping except 0x20 (errorLayout) and the 0x100/0x200
    // bits. A change to errorLayout alone reads no view model values.
    if ((dirtyFlags & 0xdfL) != 0) {


        // 0xc1 is full rebind, viewModel or submitEnabledLive. For example, if only
        // submitEnabledLive changed (dirtyFlags 0x1), only this read block and the submit-button
        // update below run. An enabled value picks white as the text color; false or null picks
        // the disabled color.
        if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.submitEnabledLive
                    viewModelSubmitEnabledLive = viewModel.getHasSelectedItems();
                }
                // Runs even when viewModel is null, so slot 0 tracks whatever object was read in
                // this pass.
                updateLiveDataRegistration(0, viewModelSubmitEnabledLive);


                if (viewModelSubmitEnabledLive != null) {
                    // read viewModel.submitEnabledLive.getValue()
                    viewModelSubmitEnabledLiveGetValue = (Boolean) viewModelSubmitEnabledLive.getValue();
                }


                // read safeUnbox(viewModel.submitEnabledLive.getValue())
                safeUnboxViewModelSubmitEnabledLiveGetValue = safeUnbox(viewModelSubmitEnabledLiveGetValue);
            // These bits are set on the local copy only and never reach mDirtyFlags.
            if((dirtyFlags & 0xc1L) != 0) {
                if(safeUnboxViewModelSubmitEnabledLiveGetValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read safeUnbox(viewModel.submitEnabledLive.getValue()) ? @android:color/white : the disabled color
                submitButtonTextColor = getColorFromResource(this.submitButton, safeUnboxViewModelSubmitEnabledLiveGetValue ? android.R.color.white : R.color.recent_search_submit_disabled);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.emptyState
                    viewModelEmptyState = viewModel.getEmptyState();
                }
                updateLiveDataRegistration(1, viewModelEmptyState);


                if (viewModelEmptyState != null) {
                    // read viewModel.emptyState.getValue()
                    viewModelEmptyStateGetValue = (Boolean) viewModelEmptyState.getValue();
                }


                // read safeUnbox(viewModel.emptyState.getValue())
                safeUnboxViewModelEmptyStateGetValue = safeUnbox(viewModelEmptyStateGetValue);
            }
        if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.getLoadingState();
                }
                updateLiveDataRegistration(2, viewModelLoadingState);


                if (viewModelLoadingState != null) {
                    // read viewModel.loadingState.getValue()
                    viewModelLoadingStateGetValue = (Boolean) viewModelLoadingState.getValue();
                }


                // read safeUnbox(viewModel.loadingState.getValue())
                safeUnboxViewModelLoadingStateValue = safeUnbox(viewModelLoadingStateGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isDeleteModeLiveData
                    viewModelIsDeleteModeLiveData = viewModel.isDeleteModeLiveData();
                }
                updateLiveDataRegistration(3, viewModelIsDeleteModeLiveData);


                if (viewModelIsDeleteModeLiveData != null) {
                    // read viewModel.isDeleteModeLiveData.getValue()
                    viewModelIsDeleteModeLiveDataGetValue = (Boolean) viewModelIsDeleteModeLiveData.getValue();
                }
        }
        // isSearchMode is true only when the value is RecentSearchMode.Normal. A null value or any
        // other mode gives false and hides iconImage.
        if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchModeLiveData
                    viewModelSearchModeLiveData = viewModel.getSearchModeLiveData();
                }
                updateLiveDataRegistration(4, viewModelSearchModeLiveData);


                if (viewModelSearchModeLiveData != null) {
                    // read viewModel.searchModeLiveData.getValue()
                    viewModelSearchModeLiveDataGetValue = (RecentSearchMode) viewModelSearchModeLiveData.getValue();
                }


                // read viewModel.searchModeLiveData.getValue() instanceof RecentSearchMode.Normal
                isSearchMode = (viewModelSearchModeLiveDataGetValue) instanceof RecentSearchMode.Normal;
        }
    }
    if ((dirtyFlags & 0xc1L) != 0) {

        // Enabled state and text color both come from the same unboxed value, so they stay
        // consistent. A null value leaves the button disabled.
        this.submitButton.setEnabled(safeUnboxViewModelSubmitEnabledLiveGetValue);
        this.submitButton.setTextColor(submitButtonTextColor);
    }
    if ((dirtyFlags & 0x80L) != 0) {

        // Attached only on a full rebind. A new view model does not need new listeners, because
        // onCallback() reads mViewModel at click time.
        this.submitButton.setOnClickListener(onClickCallback3);
        this.rootLayout.setOnClickListener(onClickCallback1);
        this.clearButton.setOnClickListener(onClickCallback2);
    }
    if ((dirtyFlags & 0xc2L) != 0) {

        // listContainer receives the raw Boolean, while recentSearchList receives the negated
        // unboxed value. For example, if emptyState is true, recentSearchList is hidden; if it is
        // null, recentSearchList is shown.
        BindingAdaptersKt.setVisible(this.listContainer, viewModelEmptyStateGetValue);
        BindingAdaptersKt.setVisible(this.recentSearchList, !(safeUnboxViewModelEmptyStateGetValue));
    }
    if ((dirtyFlags & 0xd0L) != 0) {

        BindingAdaptersKt.setVisible(this.iconImage, isSearchMode);
    }
    // Runs only for a new view model or a full rebind, and passes the same model to both shimmer
    // bindings.
    if ((dirtyFlags & 0xc0L) != 0) {

        this.placeholderShimmer.setViewModel(viewModel);
        this.placeholderShimmerTablet.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0xc4L) != 0) {

        // adFrame is hidden while loadingState is true and shown when it is false or null.
        BindingAdaptersKt.setVisible(this.adFrame, !(safeUnboxViewModelLoadingStateValue));
    }
    if ((dirtyFlags & 0xc8L) != 0) {

        BindingAdaptersKt.setVisible(this.bannerContainer, viewModelIsDeleteModeLiveDataGetValue);
    }
    // The included bindings are executed after this binding's own views are updated, within the
    // same pass.
    executeBindingsOn(placeholderShimmer);
    executeBindingsOn(placeholderShimmerTablet);
    executeBindingsOn(error);
  }
  // callback impls
  @Override
  public final void onCallback(int sourceId) {
    // sourceId identifies the listener: 3 submitButton, 2 clearButton, 1 rootLayout. With no view
    // model set, the tap does nothing.
    switch(sourceId) {
      case 3: {
        RecentSearchViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.getShowMessageEvent().setValue(Unit.INSTANCE);
        }
        break;
      }
      case 2: {
        RecentSearchViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.getRefreshSignal().setValue(Unit.INSTANCE);
        }
        break;
      }
      case 1: {
        RecentSearchViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.getNavigateEvent().setValue(Unit.INSTANCE);
        }
        break;
      }
    }
  }
}
