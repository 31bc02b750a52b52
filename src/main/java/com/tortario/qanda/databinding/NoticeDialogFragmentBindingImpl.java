/*
 * Concrete binding for the phone notice dialog: it takes its views from an 11-slot array filled by
 * mapBindings, tracks pending work in the dirtyFlags bitmask, and on each rebind copies five
 * LiveData values from NoticeDialogViewModel into view visibility and the title text. setViewModel
 * and the LiveData change callbacks only set bits and request a rebind. executeBindings later
 * clears the mask under the lock, re-registers observers for the touched properties and applies
 * just the matching updates. Five OnClickListener objects carry source ids 1 to 5 into
 * _internalCallbackOnClick, which moves the page index, saves the shown notice, or posts dismiss
 * and close events.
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


public class NoticeDialogFragmentBindingImpl extends NoticeDialogFragmentBinding implements OnClickListener.Listener {

  /**
   * These two views are found by id rather than by binding tag: mapBindings stores the pager at
   * slot 9 and the actionLayout view at slot 10, after the tagged slots 0 to 8.
   */
  public static final SparseIntArray viewIdMap;
  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.noticePager, 9);
    viewIdMap.put(R.id.actionLayout, 10);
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
   * The views below exist only in this subclass and come from slots 1 to 8, except slot 4, which
   * is titleText in the base.
   */
  @NonNull
  public final ImageView prevButton;
  @NonNull
  public final ImageView nextButton;
  @NonNull
  public final FrameLayout badgeLayout;
  @NonNull
  public final LinearLayout firstActionLayout;
  @NonNull
  public final LinearLayout secondActionLayout;
  @NonNull
  public final TextView firstActionText;
  @NonNull
  public final TextView secondActionText;
  /**
   * Each listener forwards the source id it was built with; that id, not the field name, picks the
   * case in _internalCallbackOnClick.
   */
  public final OnClickListener detailClickListener;
  public final OnClickListener nextClickListener;
  public final OnClickListener closeClickListener;
  public final OnClickListener dismissClickListener;
  public final OnClickListener prevClickListener;

  public NoticeDialogFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the slot count: tags fill indices 0 to 8, and viewIdMap adds 9 and 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdMap));
  }
  private NoticeDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 10, the actionLayout view, is passed as container; slot 0 becomes rootLayout, slot 4
    // titleText and slot 9 noticePager.
    super(bindingComponent, root
      , (FrameLayout) bindings[10]
      , (ConstraintLayout) bindings[0]
      , (TextView) bindings[4]
      , (ViewPager2) bindings[9]
      );
    this.prevButton = (ImageView) bindings[1];
    // Clearing the tag drops the binding marker used during mapping; every tagged view below gets
    // the same treatment.
    this.prevButton.setTag(null);
    this.nextButton = (ImageView) bindings[2];
    this.nextButton.setTag(null);
    this.badgeLayout = (FrameLayout) bindings[3];
    this.badgeLayout.setTag(null);
    this.firstActionLayout = (LinearLayout) bindings[5];
    this.firstActionLayout.setTag(null);
    this.secondActionLayout = (LinearLayout) bindings[6];
    this.secondActionLayout.setTag(null);
    this.firstActionText = (TextView) bindings[7];
    this.firstActionText.setTag(null);
    this.secondActionText = (TextView) bindings[8];
    this.secondActionText.setTag(null);
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    // registers this binding on its root view
    setRootTag(root);
    // listeners
    detailClickListener = new OnClickListener(this, 4);
    // Source ids: 1 prev, 2 next, 3 dismiss, 4 detail, 5 close.
    nextClickListener = new OnClickListener(this, 2);
    closeClickListener = new OnClickListener(this, 5);
    dismissClickListener = new OnClickListener(this, 3);
    prevClickListener = new OnClickListener(this, 1);
    // Queues the first full pass, which is also the pass that installs the click listeners.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Only bit 0x40 is set, but every group mask (0x61, 0x62, 0x64, 0x68, 0x70) contains it,
        // so the next pass re-reads all five properties and also runs the one-time listener block.
        dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a rebind is still owed.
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
      // Any id other than 44 returns false, telling the caller this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(NoticeDialogViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x20 is in all five group masks, so a new or null view model makes the next pass
      // re-read every property and move observers off the old LiveData; the listener block under
      // 0x40 does not rerun.
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(44);
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 pageText, 1 prevVisible, 2
    // mutableHasMultiple, 3 hasNotices, 4 nextVisible; any other slot returns false and triggers
    // no rebind.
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
    // fieldId 0 means the LiveData value itself changed; returning true makes the base class
    // request a rebind, which then runs the 0x61 branch.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPrevVisible(LiveData ViewModelPrevVisible, int fieldId) {
    // Bit 0x2 feeds only prevButton visibility.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMutableHasMultiple(MutableLiveData ViewModelMutableHasMultiple, int fieldId) {
    // Bit 0x4 feeds only badgeLayout visibility.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHasNotices(LiveData ViewModelHasNotices, int fieldId) {
    // Bit 0x8 drives both action layouts, which receive opposite values.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelNextVisible(LiveData ViewModelNextVisible, int fieldId) {
    // Bit 0x10 feeds only nextButton visibility.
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
      // Copying and zeroing under the lock means a change arriving mid-pass sets fresh bits and
      // gets its own rebind instead of being wiped.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LiveData viewModelPageText = null;
    boolean viewModelHasNoticesGetValueIsTrueBoolean = false;
    LiveData viewModelPrevVisible = null;
    LiveData viewModelNextVisible = null;
    String viewModelPageTextGetValue = null;
    NoticeDialogViewModel viewModel = this.mViewModel;
    Boolean viewModelHasNoticesGetValue = null;
    Boolean viewModelMutableHasMultipleGetValue = null;
    Boolean viewModelPrevVisibleGetValue = null;
    LiveData viewModelMutableHasMultiple = null;
    Boolean viewModelNextVisibleGetValue = null;
    LiveData viewModelHasNotices = null;

    // 0x7f is all seven bits; with none set, no property is read.
    if ((dirtyFlags & 0x7fL) != 0) {

      // Example: a pageText change sets only 0x1, so only this mask and the title update below
      // match, while 0x62, 0x64, 0x68 and 0x70 all mask to zero.
      if ((dirtyFlags & 0x61L) != 0) {

        if (viewModel != null) {
          // read viewModel.getPageText()
          viewModelPageText = viewModel.getPageText();
        }
        // Runs even with a null view model; registering null drops the observer held in slot 0,
        // and a different LiveData replaces it.
        updateLiveDataRegistration(0, viewModelPageText);

        // A LiveData with no value yet still leaves the title text null.
        if (viewModelPageText != null) {
          // read viewModel.getPageText().getValue()
          viewModelPageTextGetValue = (String) viewModelPageText.getValue();
        }
      }
      if ((dirtyFlags & 0x62L) != 0) {

        if (viewModel != null) {
          // read viewModel.getPrevVisible()
          viewModelPrevVisible = viewModel.getPrevVisible();
        }
        updateLiveDataRegistration(1, viewModelPrevVisible);

        if (viewModelPrevVisible != null) {
          // read viewModel.getPrevVisible().getValue()
          viewModelPrevVisibleGetValue = (Boolean) viewModelPrevVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x64L) != 0) {

        if (viewModel != null) {
          // read viewModel.getMutableHasMultiple()
          viewModelMutableHasMultiple = viewModel.getMutableHasMultiple();
        }
        updateLiveDataRegistration(2, viewModelMutableHasMultiple);

        if (viewModelMutableHasMultiple != null) {
          // read viewModel.getMutableHasMultiple().getValue()
          viewModelMutableHasMultipleGetValue = (Boolean) viewModelMutableHasMultiple.getValue();
        }
      }
      if ((dirtyFlags & 0x68L) != 0) {

        if (viewModel != null) {
          // read viewModel.getHasNotices()
          viewModelHasNotices = viewModel.getHasNotices();
        }
        updateLiveDataRegistration(3, viewModelHasNotices);

        // With no value, safeUnbox maps the null to false, so the negated flag becomes true while
        // the raw null is what secondActionLayout receives.
        if (viewModelHasNotices != null) {
          // read viewModel.getHasNotices().getValue()
          viewModelHasNoticesGetValue = (Boolean) viewModelHasNotices.getValue();
        }

        // read !safeUnbox(viewModel.getHasNotices().getValue())
        viewModelHasNoticesGetValueIsTrueBoolean = !safeUnbox(viewModelHasNoticesGetValue);
      }
      if ((dirtyFlags & 0x70L) != 0) {

        if (viewModel != null) {
          // read viewModel.getNextVisible()
          viewModelNextVisible = viewModel.getNextVisible();
        }
        updateLiveDataRegistration(4, viewModelNextVisible);

        if (viewModelNextVisible != null) {
          // read viewModel.getNextVisible().getValue()
          viewModelNextVisibleGetValue = (Boolean) viewModelNextVisible.getValue();
        }
      }
    }
    // Reached only after invalidateAll, because setViewModel and the change callbacks never set
    // 0x40; listeners and the root layout value 16 are applied once per full invalidation.
    if ((dirtyFlags & 0x40L) != 0) {
      this.prevButton.setOnClickListener(prevClickListener);
      this.nextButton.setOnClickListener(nextClickListener);
      // firstActionLayout fires source 3, firstActionText source 4 and secondActionText source 5,
      // each through setThrottledClickListener, while prev and next use plain listeners.
      ViewExtensionsKtKt.setThrottledClickListener(this.firstActionLayout, 0L, dismissClickListener);
      ViewExtensionsKtKt.setThrottledClickListener(this.firstActionText, 0L, detailClickListener);
      ViewExtensionsKtKt.setThrottledClickListener(this.secondActionText, 0L, closeClickListener);
      BindingAdaptersKt.setLayoutValue(this.rootLayout, 16);
    }
    // Each update reuses the mask of the read that produced its value, so it only applies values
    // read in this pass.
    if ((dirtyFlags & 0x62L) != 0) {
      com.tortario.qanda.common.ui.BindingAdaptersKt.bindVisibility(this.prevButton, viewModelPrevVisibleGetValue);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      com.tortario.qanda.common.ui.BindingAdaptersKt.bindVisibility(this.nextButton, viewModelNextVisibleGetValue);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      com.tortario.qanda.common.ui.BindingAdaptersKt.bindVisibility(this.badgeLayout, viewModelMutableHasMultipleGetValue);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      // hasNotices true gives false to firstActionLayout and true to secondActionLayout; false
      // flips both.
      com.tortario.qanda.common.ui.BindingAdaptersKt.bindVisibility(this.firstActionLayout, viewModelHasNoticesGetValueIsTrueBoolean);
      com.tortario.qanda.common.ui.BindingAdaptersKt.bindVisibility(this.secondActionLayout, viewModelHasNoticesGetValue);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, viewModelPageTextGetValue);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId) {
    // An id that matches no case does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        NoticeDialogViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // A click with no view model set is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          ViewPager2 viewPager = this.noticePager;
          if (viewPager != null) {
            viewPager.getCurrentItem();
            int viewPagerCurrentItem = viewPager.getCurrentItem();

            // Example: with the pager on item 2, prev writes 1 to pageIndex; noticePager itself is
            // not moved here.
            viewModel.getPageIndex().setValue(((viewPagerCurrentItem) - (1)));
          }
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

            // Next writes the current item plus one, so item 2 gives 3.
            viewModel.getPageIndex().setValue(((viewPagerCurrentItem) + (1)));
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
          // Posts Unit to dismissEvent; what happens next is up to that event's observer.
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
            // read viewModel.getNotices()
            List<HomeNotice> viewModelNotices = viewModel.getNotices();
            if (viewModelNotices != null)  {
              // read viewModel.getNotices().get(viewPager.getCurrentItem())
              HomeNotice notice = viewModelNotices.get(viewPagerCurrentItem);
              if (notice != null) {
                viewModel.getNoticeLocalRepository().saveHomeNotice(notice);
              }
            }

            // The close event is posted whether or not a notice was saved.
            LiveDataUtilsKt.setLiveDataValueOf(viewModel.getCloseEvent(), Unit.INSTANCE);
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
          // Source 5, from secondActionText, posts to dismissEvent exactly as source 3 does.
          LiveDataUtilsKt.setLiveDataValueOf(viewModel.getDismissEvent(), Unit.INSTANCE);
        }
        break;
      }
    }
  }
}
