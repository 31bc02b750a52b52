/*
 * Shows a paged list of notifications with a selection mode, and lets the user mark the selected
 * ones read, delete them, or open a notification's link. onCreate gets the view model, binds the
 * layout and wires the toolbar and buttons. setupAdapter then feeds the view model's PagingData
 * into the adapter and toggles an empty view from load states. Read and delete turn the adapter's
 * selection into JSON through buildSelectedNotificationsJson and send it with NotificationService.
 * On success the checkbox and selection are reset and the items updated. allSelected tracks
 * whether selection mode and its bar are on.
 */
package com.tortario.notification.presentation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.TaskStackBuilder;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.DiffUtil;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortario.qanda.baseapp.ui.DividerDecoration;
import com.tortario.qanda.baseapp.ui.RetryFooterAdapter;
import com.tortario.qanda.domain.notification.model.NotificationData;

import notification.R;

import notificationbinding.ActivityNotificationBinding;

import notificationui.BaseNotificationActivity;

import kotlin.Unit;

import home.HomeNavigator;

import navigation.NavigationUtils;

import dialog.ConfirmDialog;

import repository.UserRepository;

import service.NotificationService;

import logging.Logger;

import java.util.HashMap;

import javax.inject.Inject;

@DeepLink
public class NotificationActivity extends BaseNotificationActivity {

    public NotificationViewModel viewModel;
    public ActivityNotificationBinding binding;

    @Inject
    public UserRepository notificationTracker;

    @Inject
    public NotificationService notificationService;

    /**
     * Created in setupAdapter; every click handler reads it, so none may run before onCreate has
     * finished.
     */
    public NotificationAdapter adapter;

    /**
     * Flipped only by toggleSelectAll and passed to setSelectMode, so it mirrors selection mode
     * rather than whether every item is checked.
     */
    public Boolean allSelected = false;

    /**
     * Static bridge used by the item-click listener to call readNotifications on the outer
     * activity.
     */
    public static void readNotificationsOf(NotificationActivity composeView, JsonObject selectedNotificationsJson) {
        composeView.readNotifications(selectedNotificationsJson);
    }

    /**
     * Retry action of the load-state footer; refreshing the adapter reloads the paging data.
     */
    private Unit refreshNotifications() {
        adapter.refresh();
        return null;
    }

    private void submitPagingData(PagingData<NotificationData> pagingData) {
        adapter.submitData(getLifecycle(), pagingData);
    }

    private Unit updateEmptyState(CombinedLoadStates state) {
        // The empty view appears only when the refresh has finished and no items exist. Example:
        // NotLoading with 0 items shows the empty view, while Loading with 0 items keeps the list
        // visible.
        showEmptyView(state.getRefresh() instanceof LoadState.NotLoading && adapter.getItemCount() == 0);
        return null;
    }

    /**
     * Leaving selection mode hides the bar and clears the selection, so stale choices are not sent
     * by the next read or delete.
     */
    private void toggleSelectAll(View view) {
        allSelected = !allSelected;
        adapter.setSelectMode(allSelected);
        if (allSelected) {
            binding.selectionBar.setVisibility(View.VISIBLE);
        } else {
            binding.selectionBar.setVisibility(View.GONE);
            adapter.clearSelection();
        }
    }

    private void onSelectAllCheckedChanged(View view) {
        adapter.selectAll(binding.selectAllCheckBox.isChecked());
    }

    /**
     * Dismisses first, then sends the current selection. The toast appears at once, before the
     * service has replied.
     */
    private void confirmReadNotifications(ConfirmDialog dialog, View v) {
        dialog.dismiss();
        readNotifications(buildSelectedNotificationsJson());
        Toast.makeText(this, getString(R.string.read_success), Toast.LENGTH_SHORT).show();
    }

    public static void dismissReadDialog(ConfirmDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * With no items, only a toast is shown and nothing is sent. A checked select-all box means the
     * request covers everything, so a confirm dialog is required; otherwise the selection is read
     * at once.
     */
    private void onReadAllClicked(View view) {
        if (adapter.getItemCount() == 0) {
            Toast.makeText(this, R.string.read_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (binding.selectAllCheckBox.isChecked()) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(getString(R.string.read_dialog_title));
            dialog.setPositiveButton(getString(R.string.confirm), v -> confirmReadNotifications(dialog, v));
            dialog.setNegativeButton(getString(R.string.cancel), v -> dismissReadDialog(dialog, v));
            dialog.show();
        } else {
            readNotifications(buildSelectedNotificationsJson());
        }
    }

    private void confirmDeleteNotifications(ConfirmDialog dialog, View v) {
        dialog.dismiss();
        removeNotifications(buildSelectedNotificationsJson());
        Toast.makeText(this, getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
    }

    public static void dismissDeleteDialog(ConfirmDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Same flow as onReadAllClicked, but with the delete request and its strings.
     */
    private void onDeleteAllClicked(View view) {
        if (adapter.getItemCount() == 0) {
            Toast.makeText(this, R.string.delete_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (binding.selectAllCheckBox.isChecked()) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(getString(R.string.delete_dialog_title));
            dialog.setPositiveButton(getString(R.string.confirm), v -> confirmDeleteNotifications(dialog, v));
            dialog.setNegativeButton(getString(R.string.cancel), v -> dismissDeleteDialog(dialog, v));
            dialog.show();
        } else {
            removeNotifications(buildSelectedNotificationsJson());
        }
    }

    private Unit onReadSuccess() {
        binding.selectAllCheckBox.setChecked(false);
        adapter.clearSelection();
        // Clicking the select button runs toggleSelectAll, which leaves selection mode and hides
        // the bar.
        if (allSelected) {
            binding.selectAllButton.performClick();
        }
        adapter.updateItems();
        return Unit.INSTANCE;
    }

    /**
     * Failures are only logged, so the selection and checkbox stay as they were.
     */
    public static Unit onReadError(Throwable e) {
        Logger.d(e);
        return Unit.INSTANCE;
    }

    private Unit onDeleteSuccess() {
        binding.selectAllCheckBox.setChecked(false);
        adapter.clearSelection();
        // Clicked on every success regardless of allSelected, so toggleSelectAll flips selection
        // mode from whatever state it is in.
        binding.selectAllButton.performClick();
        adapter.updateItems();
        return Unit.INSTANCE;
    }

    public static Unit onDeleteError(Throwable e) {
        Logger.d(e);
        return Unit.INSTANCE;
    }

    @DeepLink
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // The home screen sits below this activity on the back stack
        Intent parentIntent = NavigationUtils.createParentIntent(HomeNavigator.INSTANCE.getHomeIntent(context));
        // The first intent added is the bottom of the stack, so home must be added before this
        // activity.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(parentIntent);
        taskStackBuilder.addNextIntent(intent);
        return taskStackBuilder;
    }

    /**
     * Example: selected states {3→true, 7→false} with isAllSelected false give
     * {"all_select":false,"state":[{"id":3,"checked":true},{"id":7,"checked":false}]}. Unchecked
     * entries are included, and the array order follows HashMap iteration order.
     */
    public JsonObject buildSelectedNotificationsJson() {
        HashMap<Integer, Boolean> selected = adapter.getSelectedStates();

        JsonArray array = new JsonArray();
        for (Integer id : selected.keySet()) {
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("checked", selected.get(id));
            array.add(data);
        }

        JsonObject json = new JsonObject();
        json.addProperty("all_select", adapter.isAllSelected());
        json.add("state", array);

        return json;
    }

    /**
     * Needs binding and viewModel set first, since it uses both.
     */
    public final void setupAdapter() {
        adapter = new NotificationAdapter(
                new NotificationAdapter.Listener() {
                    @Override
                    public void onAllSelected() {
                        binding.selectAllCheckBox.setChecked(true);
                    }

                    @Override
                    public void onNotAllSelected() {
                        binding.selectAllCheckBox.setChecked(false);
                    }

                    @Override
                    public void onItemClicked(NotificationData item) {
                        // Sends the whole current selection as a read request, not just the
                        // clicked item, before opening that item's link.
                        readNotificationsOf(NotificationActivity.this, buildSelectedNotificationsJson());
                        openNotificationLink(item);
                    }
                },
                new DiffUtil.ItemCallback<NotificationData>() {
                    @Override
                    public boolean areContentsTheSame(NotificationData oldItem, NotificationData newItem) {
                        // Rows are the same item when their ids match; their contents are the same
                        // when equals holds.
                        return   oldItem.equals(newItem);
                    }

                    @Override
                    public boolean areItemsTheSame(NotificationData oldItem, NotificationData newItem) {
                        return oldItem.getId() == newItem.getId();
                    }
                });

        binding.recyclerView.addItemDecoration(new DividerDecoration(this));

        // The footer shows the append load state, and its retry calls refreshNotifications.
        binding.recyclerView.setAdapter(
                adapter.withLoadStateFooter(new RetryFooterAdapter(this::refreshNotifications)));

        // Observed with this activity's lifecycle, and each PagingData emission is submitted to
        // the adapter.
        viewModel.loadNotifications().observe(this, this::submitPagingData);

        adapter.addLoadStateListener(this::updateEmptyState);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        binding.toolbarTitle.setText(R.string.title);
    }

    public final String buildDeepLinkWithUser(NotificationData n, String link) {
        return Uri.parse(link)
                .buildUpon()
                .appendQueryParameter("userId", String.valueOf(n.getUser().getId()))
                .appendQueryParameter("nickName", n.getUser().getNickname())
                .appendQueryParameter("profileUrl", String.valueOf(n.getUser().getProfileUrl()))
                .build().toString();
    }

    /**
     * subscribe routes the service result to onReadSuccess or onReadError.
     */
    public final void readNotifications(JsonObject json) {
        subscribe(notificationService.readMultiNotification(json),
                this::onReadSuccess,
                NotificationActivity::onReadError);
    }

    public final void removeNotifications(JsonObject json) {
        subscribe(notificationService.removeMultiNotification(json),
                this::onDeleteSuccess,
                NotificationActivity::onDeleteError);
    }

    public final void showEmptyView(boolean show) {
        if (show) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void openNotificationLink(NotificationData item) {
        // A null link, or one pointing to the notification screen itself, opens nothing.
        String link = item.getLink();
        if (link == null)
            return;

        if (link.equals("qanda://notification/") || link.equals("qandateacher://notification/"))
            return;

        if (link.startsWith("qanda://timer") || link.startsWith("qanda://timer/")) {
            // Timer links get user parameters only when the user and their id are present;
            // otherwise the link is opened unchanged.
            if (item.getUser() != null && item.getUser().getId() != null) {
                link = buildDeepLinkWithUser(item, link);
            }
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        // If no app handles the link, the exception is caught and printed, so the screen stays
        // open.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setupAdapter, which loads notifications from the view model.
        viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification);
        binding.setLifecycleOwner(this);

        setupToolbar(binding.toolbar);

        binding.selectAllButton.setOnClickListener(this::toggleSelectAll);
        binding.selectAllCheckBox.setOnClickListener(this::onSelectAllCheckedChanged);

        binding.readAllButton.setOnClickListener(this::onReadAllClicked);
        binding.deleteAllButton.setOnClickListener(this::onDeleteAllClicked);

        // Runs after the binding and the toolbar exist, since the adapter attaches to the
        // binding's recycler view.
        setupAdapter();

        // Opening this screen resets the notification badge count to zero.
        notificationService.setBadgeCount(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
