/*
 * Concrete binding for the search screen: it hides an image view and wires it to a click callback,
 * and it shows or hides the Lottie view from the view model's reviewPopupShownLiveData. Setting
 * the view model, a change in that live data, and the first m() call each set a bit in dirtyFlags.
 * e() takes and clears the bits under the lock and redoes only the work those bits cover. Clicks
 * arrive through onClicked, which forwards imageClickValue() to the view model's imageClickEvent.
 */
package com.tortario.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.r_2;

import c5.f_2;
import c5.j;

import com.airbnb.lottie.LottieAnimationView;
import com.appsflyer.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.advertisement.utils.BannerView;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;
import com.tortario.search.generated.callback.OnClickListener;
import com.tortario.search.presentation.viewModel.SearchViewModel;

public class ActvSearchBindingImpl extends ActvSearchBinding implements OnClickListener.Listener {

    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bits: 1 marks a change in reviewPopupShownLiveData, 2 a new view model, and 4 the one-time
     * setup; -1 holds until the constructor's m() replaces it with 4.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ImageView imageView;
    public final OnClickListener clickCallback;

    static {
        viewIds.put(2131364283, 3);
        viewIds.put(2131362027, 4);
        viewIds.put(2131362555, 5);
        viewIds.put(2131363982, 6);
        viewIds.put(2131365100, 7);
        viewIds.put(2131363573, 8);
        viewIds.put(R.id.title, 9);
    }

    public ActvSearchBindingImpl(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 10, null, viewIds));
    }

    // bindings holds the views mapped once for this layout
    private ActvSearchBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (BannerView) bindings[4], (FrameLayout) bindings[5], (ShapeableImageView) bindings[8], (QandaWebView) bindings[6], (LottieAnimationView) bindings[2], (TextView) bindings[9], (Toolbar) bindings[3], (ConstraintLayout) bindings[7]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.lottieView.setTag(null);
        root.setTag(2131362512, this);
        // Created before m() is called, so the bit-4 pass of e() never installs a null listener.
        clickCallback = new OnClickListener(this);
        m();
    }

    @Override
    public final void setViewModel(SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // ORed in, so bits already pending stay set: after the constructor the flags become 4
            // | 2 = 6, and the next e() runs both the setup pass and the live data pass.
            dirtyFlags |= (long) 2;
        }
        b(44);
        s();
    }

    @Override
    public final void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a bit set while e() is running is kept for
            // the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        r_2 viewModelReviewPopupShownLiveData = null;
        SearchViewModel viewModel = this.viewModel;
        Boolean lottieViewIsVisibleAnimationRes0 = null;

        // Mask 7 covers all three bits, so any pending change re-reads the live data; with no view
        // model or no live data the Boolean stays null.
        if ((dirtyFlags & 7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.reviewPopupShownLiveData
                    viewModelReviewPopupShownLiveData = viewModel.reviewPopupShownLiveData;
                }
                w(0, viewModelReviewPopupShownLiveData);


                if (viewModelReviewPopupShownLiveData != null) {
                    // read viewModel.reviewPopupShownLiveData.getValue()
                    lottieViewIsVisibleAnimationRes0 = (Boolean) viewModelReviewPopupShownLiveData.d();
                }
        }
        // Only the setup bit installs the listener and hides the image view, so later passes with
        // flags 1 or 2 leave it alone.
        if ((dirtyFlags & 4L) != 0) {

            this.imageView.setOnClickListener(this.clickCallback);
            BindingAdaptersKt.bindVisibility(this.imageView, Boolean.FALSE);
        }
        if ((dirtyFlags & 7L) != 0) {

            BindingAdaptersKt.bindVisibility(this.lottieView, lottieViewIsVisibleAnimationRes0);
        }
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void m() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        s();
    }

        @Override
  public final boolean v(int variableId, Object variable) {
        boolean variableSet = true;
        // 44 is the viewModel variable id
        if (44 == variableId) {
            // Any value that is not a SearchViewModel throws ClassCastException in this cast.
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the live data passed to w(0, ...) in e(), is handled; other
                // ids return false.
                return onChangeViewModelReviewPopupShownLiveData((r_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReviewPopupShownLiveData(r_2 ViewModelReviewPopupShownLiveData, int fieldId) {
        // 0 is the id for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 1, so the next e() reruns only the live data pass.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClicked(int callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        SearchViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before setViewModel, or after it is set to null, does nothing.
        if (viewModelJavaLangObjectNull) {



            viewModel.imageClickEvent.k(viewModel.imageClickValue());
        }
    }
}
