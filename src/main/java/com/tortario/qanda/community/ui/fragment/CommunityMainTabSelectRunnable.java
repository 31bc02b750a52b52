/*
 * Deferred task that jumps the community main screen's view pager to a stored page index, but only
 * if the fragment is still active when it runs.
 */
package com.tortario.qanda.community.ui.fragment;

import com.tortario.qanda.baseapp.util.FragmentExtensionKt;
import com.tortario.qanda.community.databinding.FragmentCommunityMainBinding;

public final class CommunityMainTabSelectRunnable implements Runnable {

    public final CommunityMainFragment fragment;

    public final int position;

    public CommunityMainTabSelectRunnable(CommunityMainFragment communityMainFragment, int i) {
        this.fragment = communityMainFragment;
        this.position = i;
    }

    @Override
    public final void run() {
        int i = this.position;
        CommunityMainFragment communityMainFragment = this.fragment;
        // The inactive check keeps the binding from being read once the fragment is gone; false
        // makes the page change unanimated.
        if (!FragmentExtensionKt.isFragmentInactive(communityMainFragment)) {
            ((FragmentCommunityMainBinding) communityMainFragment.getBinding()).viewPager.setCurrentItem(i, false);
        }
    }
}
