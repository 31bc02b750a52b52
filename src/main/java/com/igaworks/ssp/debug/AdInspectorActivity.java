/*
 * Shows a debug screen with two tabs: one for recorded ad unit request groups and one for adapter
 * information, both read from the AdInspector singleton. onCreate sets up the window bars,
 * inflates the layout and binds its views, wires the tabs, fills both ListViews through two
 * BaseAdapter subclasses, and then attaches the close and clear-all handlers. Ad unit rows are
 * built in code and expand in place to show per-network detail rows, and error or no-fill rows
 * open a detail dialog. Other code can call refreshAdUnitsData or refreshData from any thread;
 * these post work to the UI thread, which re-reads the singleton. Listeners and runnables hold the
 * activity weakly and do nothing once it is gone or finishing.
 */
package com.igaworks.ssp.debug;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.B0_2;

import com.igaworks.ssp.AdInspector;
import com.igaworks.ssp.AdStatus;
import com.igaworks.ssp.AdUnitDetail;
import com.igaworks.ssp.AdUnitGroup;
import com.igaworks.ssp.AdapterInfo;
import com.igaworks.ssp.ResourceIds;
import com.igaworks.ssp.common.AdPopcornSSPUpdateLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdInspectorActivity extends Activity {

    /**
     * View fields are filled by bindViews and set back to null in onDestroy, so code that runs
     * after destroy must not rely on them.
     */
    private TextView titleView;
    private TextView sdkVersionView;
    private TextView closeButton;
    private TextView adUnitsTab;
    private TextView adaptersTab;
    private View tabIndicator;
    private ListView adUnitsList;
    private ListView adaptersList;
    private LinearLayout clearAllContainer;
    private View clearAllDivider;
    private TextView clearAllButton;

    /**
     * Created on the first refresh and reused by later refreshes through setItems; onDestroy sets
     * both to null.
     */
    private AdUnitsAdapter adUnitsAdapter;
    private AdaptersAdapter adaptersAdapter;

    /**
     * Listeners are created once and kept so repeated setup calls reuse the same instance instead
     * of allocating new ones.
     */
    private TabClickListener tabClickListener;
    private CloseClickListener closeListener;
    private ClearAllClickListener clearAllListener;

    /**
     * Tracks the visible tab. It starts true, matching the ad units tab that the layout is
     * expected to show first, and showTab only restyles when the requested tab differs from this
     * value.
     */
    private boolean showingAdUnits = true;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // On API 35 and above the window is laid out edge to edge with transparent bars. Content
        // would then sit under the bars, so an insets listener pads the decor view instead.
        if (Build.VERSION.SDK_INT >= 35) {
            // 앱이 edge-to-edge 로 동작 (API 35 이상)
            if (window != null) {
                B0_2.m(window);
                // 상태바/네비바 배경 투명
                window.setStatusBarColor(Color.TRANSPARENT);
                // The InsetsListener returns the insets it receives, so child views still get them
                // after the decor view is padded.
                window.setNavigationBarColor(Color.TRANSPARENT);
                // 시스템 바 영역만큼 패딩 적용
                window.getDecorView().setOnApplyWindowInsetsListener(new InsetsListener());
            }
        } else {
            if (window != null) {
                // Below API 35 the app draws an opaque white status bar. The light-status-bar flag
                // keeps the bar icons readable on that white background.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.WHITE);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                // A transparent window background lets only the inflated layout paint the screen.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // The ResourceIds constants supply the layout and view ids, so the layout must contain
        // every id that bindViews looks up; any that are missing leave null fields, and only some
        // later calls check for null.
        setContentView(ResourceIds.layout.activity_ad_inspector_simple);
        bindViews();
        // refreshAdUnitsList runs before setupClearAllButton, but that order is harmless because
        // the visibility update reads only the container and divider, not the button listener.
        setupTabs();
        refreshAdUnitsList();
        refreshAdaptersList();
        setupCloseButton();
        setupClearAllButton();
    }

    /**
     * Looks up every view once and caches it in a field. The version label is the only view filled
     * here, from the SDK version constant with a "v" prefix.
     */
    private void bindViews() {
        titleView = findViewById(ResourceIds.id.tv_title);
        sdkVersionView = findViewById(ResourceIds.id.tv_sdk_version);
        closeButton = findViewById(ResourceIds.id.tv_close);

        adUnitsTab = findViewById(ResourceIds.id.tab_ad_units);
        adaptersTab = findViewById(ResourceIds.id.tab_adapter);
        tabIndicator = findViewById(ResourceIds.id.tab_indicator);

        adUnitsList = findViewById(ResourceIds.id.list_ad_units);
        adaptersList = findViewById(ResourceIds.id.list_adapter);

        clearAllContainer = findViewById(ResourceIds.id.container_clear_all);
        clearAllDivider = findViewById(ResourceIds.id.divider_clear_all);
        clearAllButton = findViewById(ResourceIds.id.btn_clear_all);

        if (sdkVersionView != null) {
            sdkVersionView.setText("v" + AdPopcornSSPUpdateLog.SDK_VERSION_NUM);
        }
    }

    /**
     * Both tabs share one listener, which tells them apart by the string tags set here. The tags
     * and the strings checked in TabClickListener must match exactly.
     */
    private void setupTabs() {
        if (tabClickListener == null) {
            tabClickListener = new TabClickListener(this);
        }

        if (adUnitsTab != null) {
            adUnitsTab.setOnClickListener(tabClickListener);
            adUnitsTab.setTag("adunits_tab");
        }

        if (adaptersTab != null) {
            adaptersTab.setOnClickListener(tabClickListener);
            adaptersTab.setTag("adapter_tab");
        }

        // Because showingAdUnits already starts true, this call finds no change and leaves the
        // styling and list visibility as the layout defines them.
        showTab(true);
    }

    /**
     * The close button only finishes the activity, through a listener that holds the activity
     * weakly.
     */
    private void setupCloseButton() {
        if (closeButton != null) {
            if (closeListener == null) {
                closeListener = new CloseClickListener(this);
            }
            closeButton.setOnClickListener(closeListener);
        }
    }


    /**
     * Pads the view by the status bar height at the top and by the navigation bar insets on the
     * left, right and bottom. For example, a status bar top of 63 px and a navigation bar bottom
     * of 126 px give padding (0, 63, 0, 126).
     */
    private static WindowInsets applySystemBarPadding(View v, WindowInsets insets) {
        Insets sb = insets.getInsets(WindowInsets.Type.statusBars());
        Insets nb = insets.getInsets(WindowInsets.Type.navigationBars());

        v.setPadding(nb.left, sb.top, nb.right, nb.bottom);

        return insets;
    }

    /**
     * A static nested class, so the decor view's listener holds no reference to the activity.
     */
    private static class InsetsListener implements View.OnApplyWindowInsetsListener {
        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            return applySystemBarPadding(v, insets);
        }
    }

    /**
     * Static listener classes reach the activity through a WeakReference, so a view that outlives
     * the activity does not keep it alive. The raw WeakReference type is why each get() needs a
     * cast.
     */
    public static class TabClickListener implements View.OnClickListener {
        private final WeakReference activityRef;

        public TabClickListener(AdInspectorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View view) {
            AdInspectorActivity activity = (AdInspectorActivity) activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            Object tag = view.getTag();
            // A tag that matches neither string is ignored, so clicks on other views that share
            // this listener do nothing.
            if ("adunits_tab".equals(tag)) {
                activity.showTab(true);
            } else if ("adapter_tab".equals(tag)) {
                activity.showTab(false);
            }
        }
    }

    /**
     * Finishes the activity when the close view is tapped, unless it is already finishing or has
     * been collected.
     */
    public static class CloseClickListener implements View.OnClickListener {
        private final WeakReference activityRef;

        public CloseClickListener(AdInspectorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View view) {
            AdInspectorActivity activity = (AdInspectorActivity) activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            activity.finish();
        }
    }

    /**
     * Clears the stored groups in the AdInspector singleton first, then empties the adapter's own
     * copy. The adapter keeps a separate list, so clearing the singleton alone would leave the old
     * rows on screen.
     */
    public static class ClearAllClickListener implements View.OnClickListener {
        private final WeakReference activityRef;

        public ClearAllClickListener(AdInspectorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View view) {
            AdInspectorActivity activity = (AdInspectorActivity) activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            AdInspector.getInstance().clearAdUnitGroups();

            if (activity.adUnitsAdapter != null) {
                List emptyList = new ArrayList();
                activity.adUnitsAdapter.setItems(emptyList);
                activity.adUnitsAdapter.notifyDataSetChanged();
            }

            // Re-reads the group count from the singleton after clearing, which hides the
            // clear-all bar and divider once that count is no longer above zero.
            activity.updateClearAllVisibility();
        }
    }

    /**
     * Toggles the expanded flag of the tapped group and redraws the list. It reads the adapter's
     * live item list, so the position check guards against a list that changed after the tap was
     * dispatched.
     */
    public static class AdUnitItemClickListener implements AdapterView.OnItemClickListener {
        private final WeakReference adapterRef;

        public AdUnitItemClickListener(AdUnitsAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            AdUnitsAdapter adapter = (AdUnitsAdapter) adapterRef.get();
            if (adapter == null) return;

            List items = adapter.getItems();
            if (position >= 0 && position < items.size()) {
                AdUnitGroup item = (AdUnitGroup) items.get(position);
                item.setExpanded(!item.isExpanded());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Restyles both tabs, switches which list is visible and changes the indicator's LinearLayout
     * weight between 1 and 0. This method dereferences the tab and list views without null checks,
     * so those views must exist in the layout.
     */
    private void showTab(boolean isAdUnits) {
        if (showingAdUnits != isAdUnits) {
            showingAdUnits = isAdUnits;

            if (isAdUnits) {
                adUnitsTab.setTextColor(0xFF2196F3);
                adUnitsTab.setTypeface(null, Typeface.BOLD);
                adaptersTab.setTextColor(0xFF666666);
                adaptersTab.setTypeface(null, Typeface.NORMAL);

                adUnitsList.setVisibility(View.VISIBLE);
                adaptersList.setVisibility(View.GONE);

                // Going back to the ad units tab re-evaluates the clear-all bar from the current
                // group count rather than simply showing it.
                updateClearAllVisibility();

                if (tabIndicator != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
                    params.weight = 1.0f;
                    tabIndicator.setLayoutParams(params);
                }
            } else {
                adaptersTab.setTextColor(0xFF2196F3);
                adaptersTab.setTypeface(null, Typeface.BOLD);
                adUnitsTab.setTextColor(0xFF666666);
                adUnitsTab.setTypeface(null, Typeface.NORMAL);

                adaptersList.setVisibility(View.VISIBLE);
                adUnitsList.setVisibility(View.GONE);

                // The clear-all controls act only on ad units, so they are always hidden on the
                // adapters tab.
                if (clearAllContainer != null) {
                    clearAllContainer.setVisibility(View.GONE);
                }
                if (clearAllDivider != null) {
                    clearAllDivider.setVisibility(View.GONE);
                }

                if (tabIndicator != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
                    params.weight = 0.0f;
                    tabIndicator.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Pulls the current groups from the singleton into the adapter. The adapter, selector and item
     * click listener are assigned again on every call, including refreshes after onCreate.
     */
    private void refreshAdUnitsList() {
        if (adUnitsList == null) return;

        List adUnitGroups = AdInspector.getInstance().getAdUnitGroups();
        if (adUnitsAdapter == null) {
            // The constructor copies the list, so later changes to the singleton's list appear
            // only after another refresh calls setItems.
            adUnitsAdapter = new AdUnitsAdapter(adUnitGroups, this);
        } else {
            adUnitsAdapter.setItems(adUnitGroups);
        }

        adUnitsList.setAdapter(adUnitsAdapter);
        // A transparent selector removes the default pressed highlight on list rows.
        adUnitsList.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        adUnitsList.setOnItemClickListener(new AdUnitItemClickListener(adUnitsAdapter));

        // The clear-all visibility depends on the group count, so it is recomputed after every
        // reload.
        updateClearAllVisibility();
    }

    /**
     * Works like the ad units refresh, but for adapter information. It sets no item click listener
     * because adapter rows are not interactive.
     */
    private void refreshAdaptersList() {
        if (adaptersList == null) return;

        List adapters = AdInspector.getInstance().getAdapterInfos();
        if (adaptersAdapter == null) {
            adaptersAdapter = new AdaptersAdapter(adapters, this);
        } else {
            adaptersAdapter.setItems(adapters);
        }

        adaptersList.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        adaptersList.setAdapter(adaptersAdapter);
    }

    /**
     * Builds each ad unit card entirely in code and reuses recycled views through a holder stored
     * in the view's tag. Each card shows the time, a status badge, a title and an "adType  •
     * placementId" line, plus a collapsible section of detail rows.
     */
    public static class AdUnitsAdapter extends android.widget.BaseAdapter {

        /**
         * Caches the child views of one card so bindItem can update them without searching the
         * view tree. The click listener is created lazily in bindItem and then reused for that
         * recycled view.
         */
        public class AdUnitViewHolder {
            LinearLayout rootLayout;
            LinearLayout headerRow;
            ImageView clockIcon;
            TextView labelText;
            TextView trailingText;
            TextView titleText;
            TextView subtitleText;
            ImageView expandIcon;
            LinearLayout detailsContainer;
            LinearLayout detailRowsContainer;
            View dividerView;
            LinearLayout footerLayout;
            ImageView settingsIcon;
            TextView requestLogText;
            ExpandToggleListener clickListener;

            private AdUnitViewHolder() {}
        }

        /**
         * The adapter owns its own ArrayList, separate from the list it was constructed with.
         * getItems exposes this internal list, so changes through it affect what the adapter
         * shows.
         */
        private List items;
        private final WeakReference activityRef;

        public AdUnitsAdapter(List items, Activity activity) {
            this.items = new ArrayList<>(items);
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Replaces the contents in place rather than swapping the list, so any caller holding the
         * getItems list sees the new contents. It also notifies the ListView itself.
         */
        public void setItems(List newItems) {
            this.items.clear();
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }

        public List getItems() {
            return this.items;
        }

        /**
         * Empties the list without notifying observers. It is called only from onDestroy, when no
         * redraw is needed.
         */
        public void clearItems() {
            if (items != null) {
                items.clear();
            }
        }

        @Override
        public int getCount() { return items.size(); }

        @Override
        public Object getItem(int position) { return items.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        /**
         * If the activity is gone or finishing, it returns a plain placeholder TextView instead of
         * a card, because building a card needs the activity's resources and context.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Activity activity = (Activity) activityRef.get();
            if (activity == null || activity.isFinishing()) {
                TextView tempView = new TextView(parent.getContext());
                tempView.setText("Loading...");
                tempView.setPadding(16, 16, 16, 16);
                return tempView;
            }

            AdUnitGroup item = (AdUnitGroup) items.get(position);
            AdUnitViewHolder holder;

            // A fresh card is built only when no recycled view is offered; otherwise the holder is
            // taken from the tag set when the view was first built.
            if (convertView == null) {
                holder = new AdUnitViewHolder();
                convertView = createItemView(holder);
                convertView.setTag(holder);
            } else {
                holder = (AdUnitViewHolder) convertView.getTag();
            }

            bindItem(holder, item);
            return convertView;
        }

        /**
         * Wraps a white card in an outer container whose padding gives spacing between list rows.
         * The outer and card paddings use dp values converted with the screen density, while a few
         * paddings are raw pixels.
         */
        private View createItemView(AdUnitViewHolder holder) {
            Activity activity = (Activity) activityRef.get();
            float density = activity.getResources().getDisplayMetrics().density;

            // Adding 0.5 before the int cast rounds to the nearest pixel. For example, at density
            // 2.625, 10 dp gives 26.75, which becomes 26, and 16 dp gives 42.5, which becomes 42.
            // Other sizes below use a plain cast, which truncates.
            int vertical = (int) (10 * density + 0.5f);
            int horizontal = (int) (16 * density + 0.5f);

            LinearLayout rootContainer = new LinearLayout(activity);
            rootContainer.setOrientation(LinearLayout.VERTICAL);
            rootContainer.setPadding(horizontal, vertical, horizontal, vertical);

            LinearLayout rootLayout = new LinearLayout(activity);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setPadding(32, 24, 32, 24);
            rootLayout.setBackgroundColor(Color.WHITE);
            // If elevation or the rounded background throws, the card falls back to the flat white
            // background set just above.
            try {
                rootLayout.setElevation(6f);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.WHITE);
                bg.setCornerRadius(16f);
                rootLayout.setBackground(bg);
            } catch (Exception e) {
                rootLayout.setBackgroundColor(Color.WHITE);
            }

            LinearLayout headerRow = new LinearLayout(activity);
            headerRow.setOrientation(LinearLayout.HORIZONTAL);
            headerRow.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout headerLeft = new LinearLayout(activity);
            // One 20 dp height is shared by the left header group, the expand icon and the
            // settings icon, so they line up. At density 3 that is 60 px.
            int leftHeight = (int) (20 * density);
            headerLeft.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, leftHeight));
            headerLeft.setOrientation(LinearLayout.HORIZONTAL);
            headerLeft.setGravity(Gravity.CENTER_VERTICAL);

            ImageView clockIcon = new ImageView(activity);
            clockIcon.setImageResource(ResourceIds.mipmap.clock);
            clockIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(((int) (15 * density)), (int) (15 * density));
            iconParams.rightMargin = (int) (8 * density);
            clockIcon.setLayoutParams(iconParams);

            TextView labelText = new TextView(activity);
            labelText.setTextColor(0xFF374151);
            labelText.setGravity(Gravity.CENTER_VERTICAL);
            labelText.setIncludeFontPadding(false);
            labelText.setTextSize(12f);

            headerLeft.addView(clockIcon);
            headerLeft.addView(labelText);

            TextView trailingText = new TextView(activity);
            trailingText.setPadding(20, 10, 20, 10);
            trailingText.setGravity(Gravity.CENTER);

            View spacer = new View(activity);
            // A zero-width spacer with weight 1 takes up the free space, pushing the status badge
            // to the right edge. The same pattern is used in the subtitle row for the expand icon.
            spacer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

            headerRow.addView(headerLeft);
            headerRow.addView(spacer);
            headerRow.addView(trailingText);

            TextView titleText = new TextView(activity);
            titleText.setTextColor(Color.BLACK);
            titleText.setTextSize(14f);
            titleText.setTypeface(null, Typeface.BOLD);

            LinearLayout subtitleRow = new LinearLayout(activity);
            subtitleRow.setOrientation(LinearLayout.HORIZONTAL);
            subtitleRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView subtitleText = new TextView(activity);
            subtitleText.setTextColor(0xFF999999);
            subtitleText.setTextSize(12f);

            ImageView expandIcon = new ImageView(activity);
            expandIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams expandParams = new LinearLayout.LayoutParams(leftHeight, leftHeight);
            expandParams.leftMargin = (int) (8 * density);
            expandIcon.setLayoutParams(expandParams);

            View expandSpacer = new View(activity);
            expandSpacer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

            subtitleRow.addView(subtitleText);
            subtitleRow.addView(expandSpacer);
            subtitleRow.addView(expandIcon);

            LinearLayout detailsContainer = new LinearLayout(activity);
            detailsContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            detailsParams.topMargin = (int)(16 * density);
            detailsContainer.setLayoutParams(detailsParams);
            // Details start collapsed, and bindItem sets their visibility from each group's
            // expanded flag.
            detailsContainer.setVisibility(View.GONE);

            LinearLayout detailRowsContainer = new LinearLayout(activity);
            detailRowsContainer.setOrientation(LinearLayout.VERTICAL);

            View dividerView = new View(activity);
            dividerView.setBackgroundColor(0xFFE0E0E0);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(1 * density));
            dividerParams.bottomMargin = (int)(12 * density);
            dividerView.setLayoutParams(dividerParams);

            LinearLayout footerLayout = new LinearLayout(activity);
            footerLayout.setOrientation(LinearLayout.HORIZONTAL);
            footerLayout.setGravity(Gravity.CENTER_VERTICAL);

            ImageView settingsIcon = new ImageView(activity);
            settingsIcon.setImageResource(ResourceIds.mipmap.setting);
            settingsIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams settingsParams = new LinearLayout.LayoutParams(leftHeight, leftHeight);
            settingsParams.rightMargin = (int)(8 * density);
            settingsIcon.setLayoutParams(settingsParams);

            TextView requestLogText = new TextView(activity);
            requestLogText.setText("Request Log");
            requestLogText.setTextColor(Color.BLACK);
            requestLogText.setTextSize(14f);
            requestLogText.setTypeface(null, Typeface.BOLD);

            footerLayout.addView(settingsIcon);
            footerLayout.addView(requestLogText);
            footerLayout.setPadding(0, (int)(8 * density), 0, (int)(8 * density));

            // The divider and the "Request Log" footer must remain the first two children of
            // detailRowsContainer, because bindItem keeps exactly two children and removes
            // everything after them.
            detailRowsContainer.addView(dividerView);
            detailRowsContainer.addView(footerLayout);
            detailsContainer.addView(detailRowsContainer);

            rootLayout.addView(headerRow);
            rootLayout.addView(titleText);
            rootLayout.addView(subtitleRow);
            rootLayout.addView(detailsContainer);
            rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rootContainer.addView(rootLayout);

            holder.rootLayout = rootLayout;
            // The headerRow field is given the left cluster (clock icon and time label), not the
            // full header row with the badge.
            holder.headerRow = headerLeft;
            holder.clockIcon = clockIcon;
            holder.labelText = labelText;
            holder.trailingText = trailingText;
            holder.titleText = titleText;
            holder.subtitleText = subtitleText;
            holder.expandIcon = expandIcon;
            holder.detailsContainer = detailsContainer;
            holder.detailRowsContainer = detailRowsContainer;
            holder.dividerView = dividerView;
            holder.footerLayout = footerLayout;
            holder.settingsIcon = settingsIcon;
            holder.requestLogText = requestLogText;

            // It returns the outer container rather than the card. The holder is attached to this
            // container's tag by getView.
            return rootContainer;
        }

        /**
         * Rebinds every field of a possibly recycled card so that nothing from a previous group
         * remains. Per-network detail rows are rebuilt from scratch on each bind.
         */
        private void bindItem(AdUnitViewHolder holder, AdUnitGroup item) {
            holder.labelText.setText(item.getTime());
            holder.titleText.setText(item.getTitle());
            holder.subtitleText.setText(item.getAdType() + "  •  " + item.getPlacementId());
            // The header badge reflects the group's overall status, while each detail row shows
            // its own network status.
            applyAdStatus(holder.trailingText, item.getStatus());

            if (item.isExpanded()) {
                holder.expandIcon.setImageResource(ResourceIds.mipmap.expand_less);
                holder.detailsContainer.setVisibility(View.VISIBLE);
            } else {
                holder.expandIcon.setImageResource(ResourceIds.mipmap.expand_more);
                holder.detailsContainer.setVisibility(View.GONE);
            }

            // 구분선과 "Request Log" 헤더(앞의 두 자식)만 남기고 이전 행 제거
            int childCount = holder.detailRowsContainer.getChildCount();
            // For example, a recycled card that showed three detail rows has five children, so
            // removeViews(2, 3) leaves only the divider and the footer.
            if (childCount > 2) {
                holder.detailRowsContainer.removeViews(2, childCount - 2);
            }

            holder.dividerView.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.VISIBLE);

            // A null details list leaves only the divider and footer in the expanded section. Rows
            // are added in list order.
            if (item.getDetails() != null) {
                for (AdUnitDetail detail : item.getDetails()) {
                    View detailRow = createDetailRow(detail, item);
                    holder.detailRowsContainer.addView(detailRow);
                }
            }

            // One listener per recycled view is reused, with its target group swapped on each
            // bind. This keeps a tap on a card toggling the group currently shown there, not the
            // one it was first built for.
            if (holder.clickListener == null) {
                holder.clickListener = new ExpandToggleListener(this);
            }
            holder.clickListener.setItem(item);
            holder.rootLayout.setOnClickListener(holder.clickListener);
        }

        /**
         * Builds one detail line. A "reward event" status gets a compact icon plus a grey name,
         * and any other status gets an icon, a name over a description, and a coloured status
         * badge. The detail status must be non-null because it is lowercased.
         */
        private View createDetailRow(AdUnitDetail detail, AdUnitGroup item) {
            Activity activity = (Activity) activityRef.get();
            float density = activity.getResources().getDisplayMetrics().density;
            // This check lowercases without trimming, unlike the checks further down, so a status
            // with surrounding spaces takes the full-row branch.
            boolean isRewardEvent = detail.getStatus().toLowerCase().equals("reward event");

            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            int padding = (int)(8 * density);
            int vPadding = (int)(6 * density);
            row.setPadding(padding, vPadding, padding, vPadding);
            row.setGravity(Gravity.CENTER_VERTICAL);

            if (isRewardEvent) {
                TextView statusIcon = new TextView(activity);
                applyStatusIcon(statusIcon, detail.getStatus());
                statusIcon.setGravity(Gravity.CENTER);
                statusIcon.setMinWidth((int)(16 * density));
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iconParams.rightMargin = padding;
                statusIcon.setLayoutParams(iconParams);

                TextView event = new TextView(activity);
                event.setText(detail.getUnitName());
                event.setTextColor(0xFF999999);
                event.setTextSize(12f);

                row.addView(statusIcon);
                row.addView(event);
            } else {
                TextView statusIcon = new TextView(activity);
                applyStatusIcon(statusIcon, detail.getStatus());
                statusIcon.setGravity(Gravity.CENTER);
                statusIcon.setMinWidth((int)(16 * density));
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iconParams.rightMargin = padding;
                statusIcon.setLayoutParams(iconParams);

                LinearLayout textContainer = new LinearLayout(activity);
                textContainer.setOrientation(LinearLayout.VERTICAL);
                textContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                TextView title = new TextView(activity);
                title.setText(detail.getUnitName());
                title.setTextColor(0xFF333333);
                title.setTextSize(13f);
                title.setTypeface(null, Typeface.BOLD);

                TextView subtitle = new TextView(activity);
                subtitle.setText(detail.getDescription());
                subtitle.setTextColor(0xFF999999);
                subtitle.setTextSize(11f);
                LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                subtitleParams.topMargin = (int)(1 * density);
                subtitle.setLayoutParams(subtitleParams);

                textContainer.addView(title);
                textContainer.addView(subtitle);

                TextView status = new TextView(activity);
                // "error" and "no fill", compared after lowercasing and trimming, get a trailing "
                // >" and a click handler. Other statuses show their text as is and are not
                // tappable.
                if (detail.getStatus().toLowerCase().trim().equals("error") || detail.getStatus().toLowerCase().trim().equals("no fill")) {
                    status.setText(detail.getStatus() + " >");
                } else {
                    status.setText(detail.getStatus());
                }
                applyStatusStyle(status, detail.getStatus());
                status.setTextSize(12f);
                status.setTypeface(null, Typeface.BOLD);

                if (detail.getStatus().toLowerCase().trim().equals("error") || detail.getStatus().toLowerCase().trim().equals("no fill")) {
                    // The group's title is passed as the adapterName argument of the listener,
                    // together with the detail's unit name, unit id and raw status text.
                    status.setOnClickListener(new ErrorDetailClickListener(activity, detail.getUnitName(), detail.getUnitId(), item.getTitle(), detail.getStatus()));
                }

                row.addView(statusIcon);
                row.addView(textContainer);
                row.addView(status);
            }

            return row;
        }

        /**
         * Colours a detail status badge by its normalised status. "fill", "error" and "no fill"
         * also get a rounded background and raw-pixel padding. A null value would throw when it is
         * lowercased.
         */
        private void applyStatusStyle(TextView badgeView, String statusValue) {
            String s = statusValue.toLowerCase().trim();
            switch (s) {
                case "fill":
                    badgeView.setTextColor(0xFF2196F3);
                    badgeView.setBackgroundResource(ResourceIds.drawable.status_fill_light_rounded);
                    badgeView.setPadding(16, 8, 16, 8);
                    break;
                case "error":
                case "no fill":
                    badgeView.setTextColor(0xFFF44336);
                    badgeView.setBackgroundResource(ResourceIds.drawable.status_error_light_rounded);
                    badgeView.setPadding(16, 8, 16, 8);
                    break;
                case "reward event":
                    badgeView.setTextColor(0xFF999999);
                    break;
                default:
                    badgeView.setTextColor(0xFF666666);
                    break;
            }
        }

        /**
         * Chooses a one-character marker and colour for each normalised status. Unrecognised
         * statuses get a grey dot, and all markers use 12 sp text.
         */
        private void applyStatusIcon(TextView iconView, String statusValue) {
            String s = statusValue.toLowerCase().trim();
            switch (s) {
                case "fill":
                    iconView.setText("✓");
                    iconView.setTextColor(0xFF4CAF50);
                    break;
                case "error":
                    iconView.setText("✗");
                    iconView.setTextColor(0xFFF44336);
                    break;
                case "no fill":
                    iconView.setText("•");
                    iconView.setTextColor(0xFFFF5722);
                    break;
                case "reward event":
                    iconView.setText("+");
                    iconView.setTextColor(0xFF999999);
                    break;
                default:
                    iconView.setText("•");
                    iconView.setTextColor(0xFF666666);
                    break;
            }
            iconView.setTextSize(12f);
        }

        /**
         * Maps the group-level AdStatus to a label and background, always with white text.
         * Switching on a null enum throws a NullPointerException, so the status must be set.
         */
        private void applyAdStatus(TextView statusView, AdStatus status) {
            statusView.setTextColor(0xFFFFFFFF);
            int bgRes;
            String text;

            // Any constant not listed here falls through to "Unknown" with the grey background,
            // which is also used for NO_AD.
            switch (status) {
                case FILL:
                    text = "Fill";
                    bgRes = ResourceIds.drawable.status_fill_rect_rounded;
                    break;
                case NO_FILL:
                    text = "No Fill";
                    bgRes = ResourceIds.drawable.status_warning_rounded;
                    break;
                case NO_AD:
                    text = "No Ad";
                    bgRes = ResourceIds.drawable.status_gray_rounded;
                    break;
                case ERROR:
                    text = "Error";
                    bgRes = ResourceIds.drawable.status_error_rect_rounded;
                    break;
                default:
                    text = "Unknown";
                    bgRes = ResourceIds.drawable.status_gray_rounded;
                    break;
            }

            statusView.setText(text);
            statusView.setBackgroundResource(bgRes);
            statusView.setTextSize(11f);
            statusView.setPadding(20, 10, 20, 10);
        }

        /**
         * Holds a strong reference to its adapter but only a swappable reference to the current
         * group. If no group has been set, a tap does nothing.
         */
        public static class ExpandToggleListener implements View.OnClickListener {
            private AdUnitGroup item;
            private final BaseAdapter adapter;

            public ExpandToggleListener(BaseAdapter adapter) {
                this.adapter = adapter;
            }

            public void setItem(AdUnitGroup item) {
                this.item = item;
            }

            @Override
            public void onClick(View view) {
                // Toggling the group's flag and then notifying makes bindItem re-run, which
                // switches the expand icon and the visibility of the details section.
                if (item != null) {
                    item.setExpanded(!item.isExpanded());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Captures the text shown in the tapped detail row so the dialog can be built later without
     * reaching back into the adapter.
     */
    public static class ErrorDetailClickListener implements View.OnClickListener {
        private final WeakReference activityRef;
        private final String unitName;
        private final String unitId;
        private final String adapterName;
        private final String status;

        public ErrorDetailClickListener(Activity activity, String unitName, String unitId, String adapterName, String status) {
            this.activityRef = new WeakReference<>(activity);
            this.unitName = unitName;
            this.unitId = unitId;
            this.adapterName = adapterName;
            this.status = status;
        }

        @Override
        public void onClick(View view) {
            Activity activity = (Activity) activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            // Shows an ErrorLogDetailDialog built from the captured values, only while the
            // activity is still alive and not finishing.
            new ErrorLogDetailDialog(activity, unitName, unitId, adapterName, status).show();
        }
    }

    /**
     * Shows one card per adapter entry: a name with a ready marker, a divider, and rows for the
     * SDK and adapter versions. It uses the same holder and recycling pattern as the ad units
     * adapter.
     */
    public static class AdaptersAdapter extends android.widget.BaseAdapter {

        public class AdapterViewHolder {
            LinearLayout rootLayout;
            TextView statusIcon;
            TextView nameText;
            TextView sdkText;
            TextView adapterText;

            private AdapterViewHolder() {}
        }

        /**
         * Like the ad units adapter, it keeps its own ArrayList copy, filled in the constructor
         * and replaced in place by setItems.
         */
        private List items;
        private final WeakReference activityRef;

        public AdaptersAdapter(List items, Activity activity) {
            this.items = new ArrayList<>(items);
            this.activityRef = new WeakReference<>(activity);
        }

        public void setItems(List newItems) {
            this.items.clear();
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }

        public void clearItems() {
            if (items != null) {
                items.clear();
            }
        }

        @Override
        public int getCount() { return items.size(); }

        @Override
        public Object getItem(int position) { return items.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        /**
         * Returns the same "Loading..." placeholder when the activity is gone. Otherwise it builds
         * or reuses a card and binds it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Activity activity = (Activity) activityRef.get();
            if (activity == null || activity.isFinishing()) {
                TextView tempView = new TextView(parent.getContext());
                tempView.setText("Loading...");
                tempView.setPadding(16, 16, 16, 16);
                return tempView;
            }

            AdapterInfo item = (AdapterInfo) items.get(position);
            AdapterViewHolder holder;

            if (convertView == null) {
                holder = new AdapterViewHolder();
                convertView = createItemView(holder);
                convertView.setTag(holder);
            } else {
                holder = (AdapterViewHolder) convertView.getTag();
            }

            bindItem(holder, item);
            return convertView;
        }

        /**
         * Builds a flatter card than the ad unit card, with 3f elevation, a 12f corner radius and
         * 24 px raw padding. The outer spacing is converted from dp with rounding.
         */
        private View createItemView(AdapterViewHolder holder) {
            Activity activity = (Activity) activityRef.get();
            float density = activity.getResources().getDisplayMetrics().density;
            int vertical = (int)(10 * density + 0.5f);
            int horizontal = (int)(16 * density + 0.5f);

            LinearLayout rootContainer = new LinearLayout(activity);
            rootContainer.setOrientation(LinearLayout.VERTICAL);
            rootContainer.setPadding(horizontal, vertical, horizontal, vertical);

            LinearLayout rootLayout = new LinearLayout(activity);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setPadding(24, 24, 24, 24);
            rootLayout.setBackgroundColor(Color.WHITE);
            // As in the ad unit card, the flat white background set just above remains as the
            // fallback if elevation or the rounded background fails.
            try {
                rootLayout.setElevation(3f);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.WHITE);
                bg.setCornerRadius(12f);
                rootLayout.setBackground(bg);
            } catch (Exception e) {
                rootLayout.setBackgroundColor(Color.WHITE);
            }

            LinearLayout topRow = new LinearLayout(activity);
            topRow.setOrientation(LinearLayout.HORIZONTAL);
            topRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView nameText = new TextView(activity);
            nameText.setTextColor(Color.BLACK);
            nameText.setTextSize(16f);
            nameText.setTypeface(null, Typeface.BOLD);

            View spacer = new View(activity);
            spacer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

            TextView statusIcon = new TextView(activity);
            statusIcon.setTextSize(18f);

            topRow.addView(nameText);
            topRow.addView(spacer);
            topRow.addView(statusIcon);
            rootLayout.addView(topRow);

            View divider = new View(activity);
            divider.setBackgroundColor(0xFFE0E0E0);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(1 * density));
            // A single dp value is assigned to both margins, giving 12 dp of space above and below
            // the divider.
            dividerParams.topMargin = dividerParams.bottomMargin = (int)(12 * density);
            divider.setLayoutParams(dividerParams);
            rootLayout.addView(divider);

            LinearLayout sdkRow = new LinearLayout(activity);
            sdkRow.setOrientation(LinearLayout.HORIZONTAL);
            sdkRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView sdkLabel = new TextView(activity);
            sdkLabel.setText("SDK");
            sdkLabel.setTextColor(0xFF666666);
            sdkLabel.setTextSize(14f);

            View sdkSpacer = new View(activity);
            sdkSpacer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

            TextView sdkText = new TextView(activity);
            sdkText.setTextColor(Color.BLACK);
            sdkText.setTextSize(14f);

            sdkRow.addView(sdkLabel);
            sdkRow.addView(sdkSpacer);
            sdkRow.addView(sdkText);
            rootLayout.addView(sdkRow);

            LinearLayout adapterRow = new LinearLayout(activity);
            adapterRow.setOrientation(LinearLayout.HORIZONTAL);
            adapterRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView adapterLabel = new TextView(activity);
            adapterLabel.setText("Adapter");
            adapterLabel.setTextColor(0xFF666666);
            adapterLabel.setTextSize(14f);

            View adapterSpacer = new View(activity);
            adapterSpacer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

            TextView adapterText = new TextView(activity);
            adapterText.setTextColor(Color.BLACK);
            adapterText.setTextSize(14f);

            adapterRow.addView(adapterLabel);
            adapterRow.addView(adapterSpacer);
            adapterRow.addView(adapterText);
            rootLayout.addView(adapterRow);

            rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rootContainer.addView(rootLayout);

            holder.rootLayout = rootLayout;
            holder.statusIcon = statusIcon;
            holder.nameText = nameText;
            holder.sdkText = sdkText;
            holder.adapterText = adapterText;

            return rootContainer;
        }

        /**
         * Only these views vary between adapters. The labels "SDK" and "Adapter" are fixed when
         * the card is built.
         */
        private void bindItem(AdapterViewHolder holder, AdapterInfo item) {
            holder.nameText.setText(item.getName());
            holder.sdkText.setText(item.getSdkVersion());
            holder.adapterText.setText(item.getAdapterVersion());

            // Any status other than READY, including null, shows the red cross.
            if (item.getStatus() == AdapterInfo.AdapterStatus.READY) {
                holder.statusIcon.setText("✓");
                holder.statusIcon.setTextColor(0xFF4CAF50);
            } else {
                holder.statusIcon.setText("✗");
                holder.statusIcon.setTextColor(0xFFF44336);
            }
        }
    }

    /**
     * Shows the clear-all bar and divider only on the ad units tab and only when the singleton
     * reports at least one group. If either view is missing, nothing changes.
     */
    private void updateClearAllVisibility() {
        if (clearAllContainer != null && clearAllDivider != null) {
            boolean hasItems = showingAdUnits && (AdInspector.getInstance().getAdUnitGroupCount() > 0);
            int visibility = hasItems ? View.VISIBLE : View.GONE;
            clearAllContainer.setVisibility(visibility);
            clearAllDivider.setVisibility(visibility);
        }
    }

    /**
     * Wires the clear-all button with one lazily created listener. If the layout has no such
     * button, no handler is set.
     */
    private void setupClearAllButton() {
        if (clearAllButton != null) {
            if (clearAllListener == null) {
                clearAllListener = new ClearAllClickListener(this);
            }
            clearAllButton.setOnClickListener(clearAllListener);
        }
    }

    /**
     * Safe to call from a background thread: the list work is posted to the UI thread, where
     * runOnUiThread runs it at once if the caller is already on that thread.
     */
    public void refreshAdUnitsData() {
        if (isFinishing() || isDestroyed()) return;
        runOnUiThread(new RefreshAdUnitsRunnable(this));
    }

    /**
     * Rechecks the activity's state when it runs, because it may have finished or been destroyed
     * between posting and running. Any exception from the refresh is swallowed.
     */
    public static class RefreshAdUnitsRunnable implements Runnable {
        private final WeakReference activityRef;

        public RefreshAdUnitsRunnable(AdInspectorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            AdInspectorActivity activity = (AdInspectorActivity) activityRef.get();
            // Checking isDestroyed here also keeps the refresh away from the fields that onDestroy
            // has set to null.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            try {
                if (!activity.isFinishing()) {
                    activity.refreshAdUnitsList();
                }
            } catch (Exception e) {
                // 예외 무시
            }
        }
    }

    /**
     * Like refreshAdUnitsData, but it reloads the adapter list as well.
     */
    public void refreshData() {
        if (isFinishing() || isDestroyed()) return;
        runOnUiThread(new RefreshAllRunnable(this));
    }

    /**
     * Reloads ad units before adapters. If the first refresh throws, the catch skips the second.
     */
    public static class RefreshAllRunnable implements Runnable {
        private final WeakReference activityRef;

        public RefreshAllRunnable(AdInspectorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            AdInspectorActivity activity = (AdInspectorActivity) activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            try {
                if (!activity.isFinishing()) {
                    activity.refreshAdUnitsList();
                    activity.refreshAdaptersList();
                }
            } catch (Exception e) {
                // 예외 무시
            }
        }
    }

    /**
     * Empties both adapters' lists and drops references to listeners and views after the default
     * teardown. Posted runnables check isDestroyed first, so they do not run against these cleared
     * fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adUnitsAdapter != null) {
            adUnitsAdapter.clearItems();
            adUnitsAdapter = null;
        }

        if (adaptersAdapter != null) {
            adaptersAdapter.clearItems();
            adaptersAdapter = null;
        }

        // The view listeners still hold only weak references to the activity, so clearing these
        // fields simply drops the activity's own strong references to them.
        tabClickListener = null;
        closeListener = null;
        clearAllListener = null;

        titleView = null;
        sdkVersionView = null;
        closeButton = null;
        adUnitsTab = null;
        adaptersTab = null;
        tabIndicator = null;
        adUnitsList = null;
        adaptersList = null;
        clearAllContainer = null;
        clearAllDivider = null;
        clearAllButton = null;
    }

}
