/*
 * Concrete binding for the tablet notice dialog, built from a 12-slot view array and kept in step
 * with NoticeDialogViewModel through the dirtyFlags bitmask. LiveData callbacks and setViewModel
 * only OR in bits and request a rebind. executeBindings clears the mask under the lock,
 * re-observes the touched properties and updates visibility and the title text for just those
 * bits. Clicks reach _internalCallbackOnClick through five OnClickListener objects with ids 1 to
 * 5: ids 1 and 3 post dismissEvent, id 2 saves the shown notice and posts closeEvent, and ids 4
 * and 5 write pageIndex.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;
import com.tortario.qanda.baseapp.util.LiveDataUtilsKt;
import com.tortario.qanda.baseapp.util.ViewExtensionsKtKt;
import com.tortario.qanda.domain.notice.model.HomeNotice;
import com.tortario.qanda.generated.callback.OnClickListener;
import com.tortario.qanda.mainV2.notice.ui.NoticeDialogViewModel;

import java.util.List;

import kotlin.Unit;


public class NoticeDialogTabletFragmentBindingImpl extends NoticeDialogTabletFragmentBinding implements OnClickListener.Listener {

  /**
   * The pager at slot 10 and the actionLayout view at slot 11 are found by id; slots 0 to 9 come
   * from binding tags.
   */
  public static final SparseIntArray viewIdMap;
  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.noticePager, 10);
    viewIdMap.put(R.id.actionLayout, 11);
  }

  // dirty flag
  /* flag mapping
      flag 0 (0x1L): viewModel.pageText
      flag 1 (0x2L): viewModel.prevVisible
      flag 2 (0x4L): viewModel.mutableHasMultiple
      flag 3 (0x8L): viewModel.hasNotices
      flag 4 (0x10L): viewModel.nextVisible
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
    flag mapping end*/
  public long dirtyFlags = -1;
  /**
   * These subclass-only views come from slot 2 and slots 4 to 9; slot 3 is titleText in the base.
   */
  @NonNull
  public final FrameLayout badgeLayout;
  @NonNull
  public final TextView firstActionText;
  @NonNull
  public final LinearLayout secondActionLayout;
  @NonNull
  public final TextView detailText;
  @NonNull
  public final TextView dismissText;
  @NonNull
  public final ImageView prevButton;
  @NonNull
  public final ImageView nextButton;
  /**
   * Ids: firstAction 1, detail 2, dismiss 3, prev 4, next 5; the id alone selects the callback
   * case.
   */
  public final OnClickListener dismissClickListener;
  public final OnClickListener firstActionClickListener;
  public final OnClickListener nextClickListener;
  public final OnClickListener prevClickListener;
  public final OnClickListener detailClickListener;

  public NoticeDialogTabletFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: tags cover 0 to 9, and viewIdMap adds 10 and 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewIdMap));
  }
  private NoticeDialogTabletFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes rootLayout while slot 0, the root view later passed to setRootTag, becomes
    // contentLayout; slot 11 is passed as container.
    super(bindingComponent, root
      , (ConstraintLayout) bindings[1]
      , (FrameLayout) bindings[11]
      , (ConstraintLayout) bindings[0]
      , (TextView) bindings[3]
      , (ViewPager2) bindings[10]
      );
    // Tags are cleared once mapping is done; rootLayout, contentLayout and titleText come from the
    // base but are cleared here alongside the rest.
    this.rootLayout.setTag(null);
    this.badgeLayout = (FrameLayout) bindings[2];
    this.badgeLayout.setTag(null);
    this.firstActionText = (TextView) bindings[4];
    this.firstActionText.setTag(null);
    this.secondActionLayout = (LinearLayout) bindings[5];
    this.secondActionLayout.setTag(null);
    this.detailText = (TextView) bindings[6];
    this.detailText.setTag(null);
    this.dismissText = (TextView) bindings[7];
    this.dismissText.setTag(null);
    this.prevButton = (ImageView) bindings[8];
    this.prevButton.setTag(null);
    this.nextButton = (ImageView) bindings[9];
    this.nextButton.setTag(null);
    this.contentLayout.setTag(null);
    this.titleText.setTag(null);
    // registers this binding on its root view
    setRootTag(root);
    // listeners
    dismissClickListener = new OnClickListener(this, 3);
    firstActionClickListener = new OnClickListener(this, 1);
    nextClickListener = new OnClickListener(this, 5);
    prevClickListener = new OnClickListener(this, 4);
    detailClickListener = new OnClickListener(this, 2);
    // Queues the first full pass, which also installs the listeners.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x40 is part of every group mask, so this one bit drives all five reads plus the
        // listener block.
        dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero mask means a rebind is still pending.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 44 is the variable id of viewModel
    if (44 == variableId) {
      setViewModel((NoticeDialogViewModel) variable);
    }
    else {
      // Ids other than 44 are rejected with false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(NoticeDialogViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x20 sits in every group mask, so swapping or clearing the view model re-reads and
      // re-observes all five properties, without rerunning the listener setup.
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(44);
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots map as 0 pageText, 1 prevVisible, 2 mutableHasMultiple, 3 hasNotices, 4 nextVisible;
    // any other slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPageText((LiveData) object, fieldId);
      case 1 :
        return onChangeViewModelPrevVisible((LiveData) object, fieldId);
      case 2 :
        return onChangeViewModelMutableHasMultiple((MutableLiveData) object, fieldId);
      case 3 :
        return onChangeViewModelHasNotices((LiveData) object, fieldId);
      case 4 :
        return onChangeViewModelNextVisible((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPageText(LiveData ViewModelPageText, int fieldId) {
    // fieldId 0 is a change of the LiveData's own value; returning true has the base schedule a
    // rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPrevVisible(LiveData ViewModelPrevVisible, int fieldId) {
    // Bit 0x2 affects only prevButton.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMutableHasMultiple(MutableLiveData ViewModelMutableHasMultiple, int fieldId) {
    // Bit 0x4 affects only badgeLayout.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHasNotices(LiveData ViewModelHasNotices, int fieldId) {
    // Bit 0x8 affects firstActionText and secondActionLayout together.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelNextVisible(LiveData ViewModelNextVisible, int fieldId) {
    // Bit 0x10 affects only nextButton.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the mask in one locked step keeps a change that lands mid-pass for the
      // next rebind.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LiveData viewModelPageText = null;
    LiveData viewModelPrevVisible = null;
    boolean viewModelHasNoticesGetValueIsTrueBoolean = false;
    LiveData viewModelNextVisible = null;
    String viewModelPageTextGetValue = null;
    NoticeDialogViewModel viewModel = this.mViewModel;
    Boolean viewModelHasNoticesGetValue = null;
    Boolean viewModelPrevVisibleGetValue = null;
    Boolean viewModelMutableHasMultipleGetValue = null;
    LiveData viewModelHasNotices = null;
    LiveData viewModelMutableHasMultiple = null;
    Boolean viewModelNextVisibleGetValue = null;

    // With all seven bits clear, nothing is read.
    if ((dirtyFlags & 0x7fL) != 0) {

      // Example: a new view model sets 0x20, and ANDing it with each of 0x61 to 0x70 is nonzero,
      // so all five properties are re-read in one pass.
      if ((dirtyFlags & 0x61L) != 0) {

        if (viewModel != null) {
          // read viewModel.pageText
          viewModelPageText = viewModel.getPageText();
        }
        // A null view model registers null here, which drops the observer left on the previous
        // view model's pageText.
        updateLiveDataRegistration(0, viewModelPageText);

        if (viewModelPageText != null) {
          // read viewModel.pageText.getValue()
          viewModelPageTextGetValue = (String) viewModelPageText.getValue();
        }
      }
      if ((dirtyFlags & 0x62L) != 0) {

        if (viewModel != null) {
          // read viewModel.prevVisible
          viewModelPrevVisible = viewModel.getPrevVisible();
        }
        updateLiveDataRegistration(1, viewModelPrevVisible);

        if (viewModelPrevVisible != null) {
          // read viewModel.prevVisible.getValue()
          viewModelPrevVisibleGetValue = (Boolean) viewModelPrevVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x64L) != 0) {

        if (viewModel != null) {
          // read viewModel.mutableHasMultiple
          viewModelMutableHasMultiple = viewModel.getMutableHasMultiple();
        }
        updateLiveDataRegistration(2, viewModelMutableHasMultiple);

        if (viewModelMutableHasMultiple != null) {
          // read viewModel.mutableHasMultiple.getValue()
          viewModelMutableHasMultipleGetValue = (Boolean) viewModelMutableHasMultiple.getValue();
        }
      }
      if ((dirtyFlags & 0x68L) != 0) {

        if (viewModel != null) {
          // read viewModel.hasNotices
          viewModelHasNotices = viewModel.getHasNotices();
        }
        updateLiveDataRegistration(3, viewModelHasNotices);

        // If hasNotices holds no value, safeUnbox turns the null into false, so firstActionText
        // gets true while secondActionLayout gets the raw null.
        if (viewModelHasNotices != null) {
          // read viewModel.hasNotices.getValue()
          viewModelHasNoticesGetValue = (Boolean) viewModelHasNotices.getValue();
        }

        // read !safeUnbox(viewModel.hasNotices.getValue())
        viewModelHasNoticesGetValueIsTrueBoolean = !safeUnbox(viewModelHasNoticesGetValue);
      }
      if ((dirtyFlags & 0x70L) != 0) {

        if (viewModel != null) {
          // read viewModel.nextVisible
          viewModelNextVisible = viewModel.getNextVisible();
        }
        updateLiveDataRegistration(4, viewModelNextVisible);

        if (viewModelNextVisible != null) {
          // read viewModel.nextVisible.getValue()
          viewModelNextVisibleGetValue = (Boolean) viewModelNextVisible.getValue();
        }
      }
    }
    // Only invalidateAll sets 0x40, so the root layout value 12 and all five listeners are applied
    // once per full invalidation.
    if ((dirtyFlags & 0x40L) != 0) {
      BindingAdaptersKt.setLayoutValue(this.rootLayout, 12);
      // firstActionText fires source 1, detailText source 2 and dismissText source 3; prev and
      // next use plain click listeners.
      ViewExtensionsKtKt.setThrottledClickListener(this.firstActionText, 0L, firstActionClickListener);
      ViewExtensionsKtKt.setThrottledClickListener(this.detailText, 0L, detailClickListener);
      ViewExtensionsKtKt.setThrottledClickListener(this.dismissText, 0L, dismissClickListener);
      this.prevButton.setOnClickListener(prevClickListener);
      this.nextButton.setOnClickListener(nextClickListener);
    }
    // Each update is guarded by the same mask as the read that produced its value.
    if ((dirtyFlags & 0x64L) != 0) {
      com.tortario.qanda.common.ui.BindingAdaptersKt.bindVisibility(this.badgeLayout, viewModelMutableHasMultipleGetValue);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      // With hasNotices false, firstActionText gets true and secondActionLayout gets false; true
      // reverses both.
      com.tortario.qanda.common.ui.BindingAdaptersKt.bindVisibility(this.firstActionText, viewModelHasNoticesGetValueIsTrueBoolean);
      com.tortario.qanda.common.ui.BindingAdaptersKt.bindVisibility(this.secondActionLayout, viewModelHasNoticesGetValue);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      com.tortario.qanda.common.ui.BindingAdaptersKt.bindVisibility(this.prevButton, viewModelPrevVisibleGetValue);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      com.tortario.qanda.common.ui.BindingAdaptersKt.bindVisibility(this.nextButton, viewModelNextVisibleGetValue);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, viewModelPageTextGetValue);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId) {
    // An id matching no case does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        NoticeDialogViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // With no view model set, the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // Source 1, from firstActionText, posts Unit to dismissEvent, the same as source 3.
          LiveDataUtilsKt.setLiveDataValueOf(viewModel.getDismissEvent(), Unit.INSTANCE);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        NoticeDialogViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          ViewPager2 viewPager = this.noticePager;
          if (viewPager != null) {
            viewPager.getCurrentItem();
            int viewPagerCurrentItem = viewPager.getCurrentItem();
            // read viewModel.notices
            List<HomeNotice> viewModelNotices = viewModel.getNotices();
            if (viewModelNotices != null)  {
              // read viewModel.notices.get(viewPager.getCurrentItem())
              HomeNotice notice = viewModelNotices.get(viewPagerCurrentItem);
              if (notice != null) {
                viewModel.getNoticeLocalRepository().saveHomeNotice(notice);
              }
            }

            // closeEvent is posted even when nothing was saved.
            LiveDataUtilsKt.setLiveDataValueOf(viewModel.getCloseEvent(), Unit.INSTANCE);
          }
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        NoticeDialogViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          LiveDataUtilsKt.setLiveDataValueOf(viewModel.getDismissEvent(), Unit.INSTANCE);
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        NoticeDialogViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          ViewPager2 viewPager = this.noticePager;
          if (viewPager != null) {
            viewPager.getCurrentItem();
            int viewPagerCurrentItem = viewPager.getCurrentItem();

            // Example: from item 4, prev writes 3 to pageIndex; noticePager itself is not moved
            // here.
            viewModel.getPageIndex().setValue(((viewPagerCurrentItem) - (1)));
          }
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        NoticeDialogViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          ViewPager2 viewPager = this.noticePager;
          if (viewPager != null) {
            viewPager.getCurrentItem();
            int viewPagerCurrentItem = viewPager.getCurrentItem();

            // Next writes the current item plus one, so item 0 gives 1.
            viewModel.getPageIndex().setValue(((viewPagerCurrentItem) + (1)));
          }
        }
        break;
      }
    }
  }
}
