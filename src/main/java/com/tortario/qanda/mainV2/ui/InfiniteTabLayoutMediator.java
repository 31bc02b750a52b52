/*
 * Keeps a TabLayout in step with a ViewPager2 whose positions wrap around a
 * HomeWidgetBannerAdapter, with one tab for each real item. attach() must be called once, after
 * the pager has its adapter. It registers a TabLayoutOnPageChangeCallback on the pager and a
 * PagerAdapterObserver on the adapter, then builds the tabs. Pager positions are turned into tab
 * indices with a modulo by getRealItemCount(), both when tabs are rebuilt and on every scroll or
 * page change. Any adapter change rebuilds all tabs.
 */
package com.tortario.qanda.mainV2.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeWidgetBannerAdapter;

import java.lang.ref.WeakReference;

public final class InfiniteTabLayoutMediator {
    /**
     * Captured from the pager by attach(); while it is null, populateTabs only clears the tabs.
     */
    public RecyclerView.Adapter<?> adapter;
    public boolean attached;
    public final boolean observeAdapter;
    @NonNull
    public final TabLayout tabLayout;
    public final TabConfigurationStrategy tabStrategy;
    @NonNull
    public final ViewPager2 viewPager;

    public interface TabConfigurationStrategy {
        void configureTab(@NonNull TabLayout.Tab tab, int position);
    }

    public final void attach() {
        // A second attach throws rather than registering duplicate callbacks and observers.
        if (this.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        RecyclerView.Adapter<?> adapter = this.viewPager.getAdapter();
        this.adapter = adapter;
        // The adapter has to exist first, because the tab count and the data observer both come
        // from it.
        if (adapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        // Set only after both checks pass, so an attach that throws for a missing adapter can be
        // retried later.
        this.attached = true;
        TabLayoutOnPageChangeCallback onPageChangeCallback = new TabLayoutOnPageChangeCallback(this.tabLayout, this.viewPager);
        this.viewPager.registerOnPageChangeCallback(onPageChangeCallback);
        if (this.observeAdapter) {
            PagerAdapterObserver pagerAdapterObserver = new PagerAdapterObserver();
            this.adapter.registerAdapterDataObserver(pagerAdapterObserver);
        }
        populateTabs();
        this.tabLayout.setScrollPosition(this.viewPager.getCurrentItem(), 0.0f, true, true);
    }

    public final void populateTabs() {
        int count;
        // Tabs are rebuilt from scratch on every call, so repeated adapter notifications never
        // leave stale or duplicate tabs; a real count of zero leaves the layout empty.
        this.tabLayout.removeAllTabs();
        RecyclerView.Adapter<?> adapter = this.adapter;
        // One tab per real item, not per position of the endless pager.
        if (adapter != null && (count = ((HomeWidgetBannerAdapter) adapter).getRealItemCount()) > 0) {
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = this.tabLayout.newTab();
                this.tabStrategy.configureTab(tab, i);
                TabLayout tabLayout = this.tabLayout;
                // Added unselected at the end, so the tab matching the pager is selected
                // explicitly below.
                tabLayout.addTab(tab, tabLayout.getTabCount(), false);
            }
            // Maps the pager position to a tab with a modulo. For example, current item 7 with 3 tabs
            // gives index 1.
            int min = this.viewPager.getCurrentItem() % this.tabLayout.getTabCount();
            // Selects only on a mismatch, so a rebuild that already shows the right tab does not
            // reselect it.
            if (min != this.tabLayout.getSelectedTabPosition()) {
                TabLayout tabLayout2 = this.tabLayout;
                tabLayout2.selectTab(tabLayout2.getTabAt(min), true);
            }
        }
    }

    /**
     * Every kind of adapter change, whatever its range or payload, triggers the same full
     * populateTabs rebuild.
     */
    public class PagerAdapterObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public final void onChanged() {
            InfiniteTabLayoutMediator.this.populateTabs();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            InfiniteTabLayoutMediator.this.populateTabs();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            InfiniteTabLayoutMediator.this.populateTabs();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            InfiniteTabLayoutMediator.this.populateTabs();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            InfiniteTabLayoutMediator.this.populateTabs();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            InfiniteTabLayoutMediator.this.populateTabs();
        }
    }

    /**
     * Holds both views through weak references, so the registered callback does not keep them
     * reachable; a cleared tabLayoutRef makes each update a no-op.
     */
    public static class TabLayoutOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        @NonNull
        public final WeakReference<ViewPager2> pagerRef;
        /**
         * Both hold ViewPager2 scroll states: 0 idle, 1 dragging, 2 settling.
         */
        public int previousState;
        public int scrollState;
        @NonNull
        public final WeakReference<TabLayout> tabLayoutRef;

        public TabLayoutOnPageChangeCallback(TabLayout tabLayout, ViewPager2 viewPager2) {
            this.tabLayoutRef = new WeakReference<>(tabLayout);
            this.pagerRef = new WeakReference<>(viewPager2);
            this.scrollState = 0;
            this.previousState = 0;
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // The last two states let onPageScrolled and onPageSelected tell a settle after a drag (1 then 2) from one that
            // starts while idle (0 then 2).
            this.previousState = this.scrollState;
            this.scrollState = state;
        }

        @Override
        public final void onPageScrolled(int position, float offset, int offsetPixels) {
            TabLayout tabLayout = this.tabLayoutRef.get();
            // The pager adapter must be a HomeWidgetBannerAdapter, or the cast throws; for
            // example, position 5 with 3 real items scrolls to tab 2.
            int realPosition = position % ((HomeWidgetBannerAdapter) this.pagerRef.get().getAdapter()).getRealItemCount();
            if (tabLayout != null) {
                boolean updateIndicator = false;
                // Both flags are false only for state 2 after 0, a settle that began without a
                // drag; after a drag (2 after 1), or in any other state, both are true.
                boolean updateSelectedTab = this.scrollState != 2 || this.previousState == 1;
                if (this.scrollState != 2 || this.previousState != 0) {
                    updateIndicator = true;
                }
                tabLayout.setScrollPosition(realPosition, offset, updateSelectedTab, updateIndicator);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            int realPosition = position % ((HomeWidgetBannerAdapter) this.pagerRef.get().getAdapter()).getRealItemCount();
            TabLayout tabLayout = this.tabLayoutRef.get();
            // realPosition must be a valid tab index and differ from the current selection, so a
            // tab list that has not been rebuilt yet is never indexed out of range.
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != realPosition && realPosition < tabLayout.getTabCount()) {
                int state = this.scrollState;
                // The indicator moves here only when onPageScrolled left it alone: while idle, or
                // while settling from idle.
                tabLayout.selectTab(tabLayout.getTabAt(realPosition), state == 0 || (state == 2 && this.previousState == 0));
            }
        }
    }

    /**
     * observeAdapter is always set to true, so attach() always registers a PagerAdapterObserver.
     */
    public InfiniteTabLayoutMediator(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2, @NonNull TabConfigurationStrategy tabConfigurationStrategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
        this.observeAdapter = true;
        this.tabStrategy = tabConfigurationStrategy;
    }
}
