/*
 * Concrete binding for an ad list row. It finds the native ad view, the loading placeholder and
 * the included in-house ad body under an inflated FrameLayout root, checks that the required child
 * views exist, and pushes the inHouseAd variable into the included body. Construction maps five
 * slots, wraps the placeholder in its own view binding, checks the native ad content when it is
 * present, tags the root with this binding and marks everything dirty. setInHouseAd sets bit 0x2,
 * invalidateAll sets bit 0x4, and a change in the body sets bit 0x1. executeBindings reads and
 * clears these bits under the lock.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.community.model.AdType;

import viewutil.ViewFinder;

public class ViewholderAdBindingImpl extends ViewholderAdBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five slots in all: the root is slot 0, the included body lands in slot 4, and the one
        // id-mapped view, the placeholder, takes slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"community_feed_inhouse_body"}
            , new int[] {4}
            , new int[] {2131558567});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362529, 3);
    }
    public final FrameLayout mboundView0;

    public ViewholderAdBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewholderAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindPlaceholder runs inside the super call because the base constructor needs the
        // finished placeholder binding; it returns null when slot 3 is empty.
        super(bindingComponent, root
            , (NativeAdView) bindings[1]
            , bindPlaceholder(bindings[3])
            , (CommunityFeedInhouseBodyBinding) bindings[4]
            );
        // Clears the binding tag the layout left on the native ad view once mapping is done; the
        // root frame gets the same below.
        this.nativeAdView.setTag(null);
        // Adopting the body as a child lets its rebind requests run through this binding's pass.
        if (this.inHouseBody != null) {
            setContainedBinding(this.inHouseBody);
        }
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The content check runs only when slot 2 holds a view; otherwise the constructor goes
        // straight to tagging and invalidating.
        if (bindings[2] != null) {
            // the native ad content must hold all of its required views
            View adContent = (View) bindings[2];
            // id keeps the last id tried, so a break out of the labelled block reports exactly the
            // view that was not found.
            int id;
            missingId: {
                id = 2131361914;
                if ((ShapeableImageView) ViewFinder.findChildViewById(adContent, id) == null) {
                    break missingId;
                }
                id = 2131361915;
                if ((TextView) ViewFinder.findChildViewById(adContent, id) == null) {
                    break missingId;
                }
                id = 2131361918;
                if ((MaterialButton) ViewFinder.findChildViewById(adContent, id) == null) {
                    break missingId;
                }
                id = 2131361919;
                if ((TextView) ViewFinder.findChildViewById(adContent, id) == null) {
                    break missingId;
                }
                id = 2131361921;
                if ((MediaView) ViewFinder.findChildViewById(adContent, id) == null) {
                    break missingId;
                }
                id = 2131362468;
                if (ViewFinder.findChildViewById(adContent, id) == null) {
                    break missingId;
                }
                id = 2131364276;
                if ((TextView) ViewFinder.findChildViewById(adContent, id) == null) {
                    break missingId;
                }
                // This cast also requires the content root to be a ConstraintLayout, or a
                // ClassCastException follows.
                ConstraintLayout adLayout = (ConstraintLayout) adContent;
                // tags the root view with this binding
                root.setTag(2131362422, this);
                invalidateAll();
                // Returning here means the missing-view error below is reached only through a
                // break.
                return;
            }
            // Turns the failed id into its resource name for the message; getResourceName throws
            // if the resources do not know the id.
            String resourceName = adContent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // tags the root view with this binding
        root.setTag(2131362422, this);
        // Rows without ad content get the same tagging and invalidation as the success path above.
        invalidateAll();
    }

    // binds the loading placeholder, or returns null where the layout has none
    private static ItemFeedAdPlaceHolderBinding bindPlaceholder(Object placeholder) {
        if (placeholder == null) {
            return null;
        }
        View rootView = (View) placeholder;
        int id;
        // Each required child is looked up in turn, and the first one missing breaks out with its
        // id still held in id.
        missingId: {
            id = 2131361914;
            if ((ShapeableImageView) ViewFinder.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131361915;
            View firstShimmer = ViewFinder.findChildViewById(rootView, id);
            if (firstShimmer == null) {
                break missingId;
            }
            id = 2131361916;
            View secondShimmer = ViewFinder.findChildViewById(rootView, id);
            if (secondShimmer == null) {
                break missingId;
            }
            id = 2131361917;
            View thirdShimmer = ViewFinder.findChildViewById(rootView, id);
            if (thirdShimmer == null) {
                break missingId;
            }
            id = 2131361919;
            View fourthShimmer = ViewFinder.findChildViewById(rootView, id);
            if (fourthShimmer == null) {
                break missingId;
            }
            id = 2131361920;
            View fifthShimmer = ViewFinder.findChildViewById(rootView, id);
            if (fifthShimmer == null) {
                break missingId;
            }
            id = 2131361921;
            View sixthShimmer = ViewFinder.findChildViewById(rootView, id);
            if (sixthShimmer == null) {
                break missingId;
            }
            id = 2131362125;
            View seventhShimmer = ViewFinder.findChildViewById(rootView, id);
            if (seventhShimmer == null) {
                break missingId;
            }
            id = 2131362126;
            View eighthShimmer = ViewFinder.findChildViewById(rootView, id);
            if (eighthShimmer == null) {
                break missingId;
            }
            id = 2131362468;
            View ninthShimmer = ViewFinder.findChildViewById(rootView, id);
            if (ninthShimmer == null) {
                break missingId;
            }
            id = 2131364276;
            View tenthShimmer = ViewFinder.findChildViewById(rootView, id);
            if (tenthShimmer == null) {
                break missingId;
            }
            // The root cast requires the placeholder layout to be a ShimmerFrameLayout. The ten
            // views found after the first lookup go to the binding in lookup order, while the
            // first, image-typed lookup is only checked.
            return new ItemFeedAdPlaceHolderBinding((ShimmerFrameLayout) rootView, firstShimmer, secondShimmer,
                    thirdShimmer, fourthShimmer, fifthShimmer, sixthShimmer, seventhShimmer, eighthShimmer,
                    ninthShimmer, tenthShimmer);
        }
        // Same failure path as the constructor: a NullPointerException that names the missing
        // view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and cleared in one locked step, so a setInHouseAd call during the pass
        // sets a fresh bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The ad is read once, after the lock, and starts out null until setInHouseAd is called;
        // the body receives it as it is.
        AdType.InHouseAd inHouseAd = mInHouseAd;
        // Mask 0x6 covers bit 0x2 from setInHouseAd and bit 0x4 from invalidateAll. For example,
        // flags of 0x1 alone (a body change) skip this step and only run the body's pass, while
        // 0x5 passes the ad down.
        if ((dirtyFlags & 0x6L) != 0) {
            this.inHouseBody.setInHouseAd(inHouseAd);
        }
        // Runs the body's pending bindings after it has received the new ad, so it shows that
        // value in this same pass.
        executeBindingsOn(inHouseBody);
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean row still counts as pending while the included body has work to do.
        if (inHouseBody.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so earlier bits are dropped; 0x4 alone still
            // matches the 0x6 mask and refreshes the ad.
            mDirtyFlags = 4L;
        }
        // The body is invalidated too, so its own pass also runs in full.
        inHouseBody.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included body, the one observed slot reserved by the base
                // constructor.
                return onChangeInHouseBody((CommunityFeedInhouseBodyBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeInHouseBody(CommunityFeedInhouseBodyBinding InHouseBody, int fieldId) {
        // field id 0 stands for any change
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 alone does not pass the ad down again; the pass just runs the body's
                    // bindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 29 is the variable id of inHouseAd
        if (29 == variableId) {
            // A value of any other type here throws ClassCastException.
            setInHouseAd((AdType.InHouseAd) variable);
        }
        else {
            // Other ids are refused, so the caller learns this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setInHouseAd(AdType.InHouseAd InHouseAd) {
        // The field is set before the flag, so the next pass reads the new ad.
        this.mInHouseAd = InHouseAd;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 29 before scheduling a pass through the base
        // requestRebind.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included body gets the same lifecycle owner, so its observers follow this row's
        // lifecycle.
        inHouseBody.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): InHouseBody
        flag 1 (0x2L): inHouseAd
        flag 2 (0x4L): invalidate all
        flag mapping end*/
}
