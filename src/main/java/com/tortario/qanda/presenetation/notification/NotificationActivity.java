/*
 * Shows the user's notifications as a paged list and handles the actions on them. onCreate binds
 * the views, takes the paginator from the application component, sets up the toolbar and the list,
 * clears the badge and starts loading. The PaginatorBuilder made in initRecyclerView feeds pages
 * into NotificationAdapter and shows or hides the no-content view. Tapping a row marks it read,
 * refreshes that row and opens its link. A row's button posts its link and then shows a dialog.
 * The toolbar actions delete everything or mark everything read after a confirmation, and every
 * repository subscription is added to compositeDisposable.
 */
package com.tortario.qanda.presenetation.notification;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.notification.NotificationAdapter;
import com.tortario.baseapp.pagination.PaginatorBuilder;
import com.tortario.baseapp.pagination.PaginatorListener;
import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.qanda.R;
import com.tortario.qanda.data.model.NotificationDataEntity;
import com.tortario.qanda.data.paginator.NotificationPaginator;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.QandaSearchOrAskQuestionHandlerKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import java.net.MalformedURLException;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class NotificationActivity extends BaseAppCompatActivity {

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar_text_2)
    TextView toolbarText2;
    @BindView(R.id.recv_notification)
    RecyclerView recvNotification;
    @BindView(R.id.btn_question)
    Button btnQuestion;
    @BindView(R.id.container_no_content)
    RelativeLayout containerNoContent;

    /**
     * Created in initRecyclerView. Loading, refreshing and clearing the list all go through it, so
     * it must exist before loadNotificationData, abortBroadcast or onDestroy runs.
     */
    PaginatorBuilder builder;
    NotificationAdapter notificationAdapter;

    /**
     * Injected, but onCreate replaces it with the application component's paginator before the
     * builder receives it.
     */
    @Inject
    NotificationPaginator notificationPaginator;

    /**
     * Runs only when the base class holds a notification receiver. It stops that broadcast and
     * reloads the list through the paginator, so the new notification appears on this screen.
     */
    @Override
    protected void abortBroadcast() {
        if (mNotificationReceiver != null) {
            mNotificationReceiver.abortBroadcast();
            builder.onRefresh();
        }
    }

    /**
     * MainActivity를 부모로 둔 태스크 스택을 만든다
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {

        Intent defaultActivityIntent = new Intent(context, NotificationActivity.class);
        Intent parentIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        // Intents stack in the order they are added, so MainActivity sits below this screen and
        // Back from here returns to it.
        taskStackBuilder.addNextIntent(parentIntent);
        taskStackBuilder.addNextIntent(defaultActivityIntent);
        return taskStackBuilder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records this activity's start timings under its class name with Firebase Performance.
        // onStart and onResume record their own steps the same way.
        AppStartTrace.setLauncherActivityOnCreateTime(NotificationActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_notification);
        // Binding must come before initToolbar and initRecyclerView, because both use the bound
        // views.
        ButterKnife.bind(this);

        // Must be set before initRecyclerView, which hands this paginator to the builder.
        // initRecyclerView must also run before loadNotificationData, because builder.subscribe
        // needs the builder.
        notificationPaginator = applicationComponent.notificationPaginator();

        // init toolbar
        initToolbar(toolbar);
        // init recyclerview
        initRecyclerView();

        // Opening this screen resets the unread badge count to zero.
        notificationRepository.setBadge(0);

        // load data
        loadNotificationData();
    }

    /**
     * Creates the adapter with two callbacks, one for a row's button and one for a row tap. It
     * then wires the adapter, the RecyclerView and the paginator into the PaginatorBuilder. The
     * builder's listener appends each loaded page and toggles the no-content view.
     */
    private void initRecyclerView() {

        notificationAdapter = new NotificationAdapter(this, mGlideRequests,
                null, new NotificationAdapter.NotificationCallback() {
            @Override
            public void onItemReceive(int position, NotificationDataEntity item) throws MalformedURLException {
                // The dialog is prepared here but is shown only after the row has been refreshed
                // successfully.
                DialogAnalyticHelperImpl dialogAnalyticHelper = new DialogAnalyticHelperImpl(NotificationActivity.this, NotificationActivity.class.getSimpleName() + "onItemReceive");
                BasicDialog dialog = new BasicDialog(NotificationActivity.this, dialogAnalyticHelper);

                // The button's post path is what gets posted, and the button's title and content
                // fill the dialog.
                String link = item.getButtonPostPath();
                String title = item.getButtonTitle();
                String description = item.getButtonContent();

                dialog.setTitle(title);
                dialog.setMessage(description);
                dialog.setPositiveButton(getString(R.string.btn_ok),(view)-> {
                    dialog.dismiss();
                });

                // Posts the button link first. Only when that completes is the notification
                // fetched again by id, so the row shows its new state. The throwable handler below
                // belongs to the postButtonLink subscription.
                compositeDisposable.add(notificationRepository.postButtonLink(link)
                        .subscribe(() -> compositeDisposable.add(notificationRepository.getNotification(item.getId())
                            .subscribe(res -> {
                                // A reply counts only if it is non-null, is not an error, and has
                                // a response with a body. Any other reply shows the failure
                                // snackbar and leaves the row unchanged.
                                if (res != null
                                        && !res.isError()
                                        && res.response() != null
                                        && res.response().body()!=null) {
                                    // Only the row at position is replaced; the rest of the list
                                    // is left as it is.
                                    notificationAdapter.update(position, res.response().body());
                                    meRepository.invalidateMe();
                                    dialog.show();
                                } else {
                                    Snackbar.make(recvNotification,
                                            R.string.item_receive_failed, Snackbar.LENGTH_SHORT
                                    ).show();
                                }
                            })),
                                throwable -> {
                                    // postButtonLink failures are logged to Firebase under that
                                    // label and through QandaLoggerKt, then reported with the same
                                    // snackbar.
                                    ContextUtilsKt.setRestFirebaseLog(NotificationActivity.this, "postButtonLink", throwable);
                                    Snackbar.make(recvNotification,
                                            R.string.item_receive_failed, Snackbar.LENGTH_SHORT
                                    ).show();
                                    QandaLoggerKt.log(throwable);
                                }));
            }

            @Override
            public void onSelect(int position, NotificationDataEntity item) {
                // Marks the notification read, then fetches it by id and redraws just that row.
                // The same null, error and empty-body checks as the receive path apply.
                compositeDisposable.add(notificationRepository.readNotification(item.getId(), false)
                        .subscribe(() -> compositeDisposable.add(notificationRepository.getNotification(item.getId())
                                        .subscribe(res -> {
                                    if (res != null
                                            && !res.isError()
                                            && res.response() != null
                                            && res.response().body() != null) {
                                        notificationAdapter.update(position, res.response().body());
                                    } else {
                                        Snackbar.make(recvNotification,
                                                R.string.error_retry, Snackbar.LENGTH_SHORT
                                        ).show();
                                    }
                                })), throwable -> {
                                    ContextUtilsKt.setRestFirebaseLog(NotificationActivity.this, "readNotification", throwable);
                                    Snackbar.make(recvNotification,
                                            R.string.error_retry, Snackbar.LENGTH_SHORT
                                    ).show();
                                    QandaLoggerKt.log(throwable);
                                }));

                // The link opens at once, without waiting for the read request to finish.
                startDeepLink(item);
            }
        });
        recvNotification.addItemDecoration(new SimpleDividerItemDecoration(this));
        builder = new PaginatorBuilder<NotificationDataEntity>(this)
                .setBaseRecyclerViewAdapter(notificationAdapter)
                .setRecyclerView(recvNotification)
                .setRxPaginator(notificationPaginator)
                .setPaginatorListener(new PaginatorListener<NotificationDataEntity>() {
                    @Override
                    public void addItems(@Nullable Integer next, List<NotificationDataEntity> items) {
                        // Each item overwrites the stored last-read time, so after a page the
                        // store holds the createdAt of that page's last item. For example, items
                        // A, B and C leave C's createdAt.
                        for (NotificationDataEntity item : items) {
                            localStore.setLastNotificationRead(item.getCreatedAt());
                            notificationAdapter.add(item);
                        }
                    }

                    @Override
                    public void showNoContentView() {
                        // Called by the paginator when there is nothing to show.
                        containerNoContent.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void hideNoContentView() {
                        containerNoContent.setVisibility(View.GONE);
                    }
                }).setRefreshProgressBar(getQandaProgressbar())
                .build();

    }


    @Override
    public void initToolbar(Toolbar toolbar) {
        // The base setup runs first, then the title and the two text actions are filled in.
        super.initToolbar(toolbar);
        toolbarTitle.setText(R.string.notification);

        toolbarText.setText(R.string.btn_delete_all);
        toolbarText.setOnClickListener((view) -> {
            // Delete-all has three cases. An empty list shows only a toast. If the adapter reports
            // canDeleteWithoutForce, the plain confirmation appears. Otherwise deleteForce shows a
            // warning with an ignore button. Both dialogs end in deleteAllNotifications.
            if(notificationAdapter.getItemCount() == 0){
                ContextUtilsKt.showToastMessage(this, R.string.delete_all_no_content);
            } else if (notificationAdapter.canDeleteWithoutForce()) {
                deleteAll();
            } else {
                deleteForce();
            }
        });

        toolbarText2.setText(R.string.btn_read_all);
        toolbarText2.setOnClickListener((view) -> {
            readAll();
        });

    }

    /**
     * Nothing is deleted until the positive button is tapped. That logs NOTIFICATION_DELETE,
     * starts the request and closes the dialog. The empty-list check happens in initToolbar, not
     * here.
     */
    public void deleteAll() {
        DialogAnalyticHelperImpl dialogAnalyticHelper = new DialogAnalyticHelperImpl(this, this.getClass().getSimpleName() + "_deleteAll");
        BasicDialog dialog = new BasicDialog(this, dialogAnalyticHelper);
        dialog.setMessage(getString(R.string.alert_delete_all_notification));
        dialog.setPositiveButton(getString(R.string.btn_ok),view->{
            FirebaseAnalytics.getInstance(this).logEvent("NOTIFICATION_DELETE", null);
            deleteAllNotifications();
            dialog.dismiss();
        });
        dialog.show();
    }

    public void readAll() {
        // An empty list gets a toast instead of the confirmation dialog.
        if(notificationAdapter.getItemCount() > 0){
            DialogAnalyticHelperImpl dialogAnalyticHelper = new DialogAnalyticHelperImpl(this, this.getClass().getSimpleName() + "_readAll");
            BasicDialog dialog = new BasicDialog(this, dialogAnalyticHelper);
            dialog.setMessage(getString(R.string.alert_read_all_notification));
            dialog.setPositiveButton(getString(R.string.btn_ok),view->{
                FirebaseAnalytics.getInstance(this).logEvent("NOTIFICATION_READ_ALL", null);
                readAllNotifications();
                dialog.dismiss();
            });
            dialog.show();
        } else {
            ContextUtilsKt.showToastMessage(this, R.string.read_all_no_content);
        }
    }

    /**
     * Same flow as deleteAll, but with a different message, an ignore button and its own analytics
     * event.
     */
    public void deleteForce() {
        DialogAnalyticHelperImpl dialogAnalyticHelper = new DialogAnalyticHelperImpl(this, this.getClass().getSimpleName() + "_deleteForce");
        BasicDialog dialog = new BasicDialog(this, dialogAnalyticHelper);
        dialog.setMessage(getString(R.string.alert_button_item));
        dialog.setPositiveButton(getString(R.string.ignore),view->{
            FirebaseAnalytics.getInstance(this).logEvent("NOTIFICATION_DELETE_F", null);
            deleteAllNotifications();
            dialog.dismiss();
        });
        dialog.show();
    }

    private void deleteAllNotifications() {
        // On success the adapter is cleared and the no-content view is shown directly, not through
        // the paginator listener.
        compositeDisposable.add(notificationRepository.deleteAllNotifications().subscribe(() -> {
            notificationAdapter.clear();
            Snackbar.make(recvNotification,
                    R.string.snack_delete_notification_success, Snackbar.LENGTH_SHORT
            ).show();
            containerNoContent.setVisibility(View.VISIBLE);
        }, throwable -> {
            ContextUtilsKt.setRestFirebaseLog(NotificationActivity.this, "deleteAllNotifications", throwable);
            QandaLoggerKt.log(throwable);
            // The retry action calls this method again, and each retry adds a new subscription.
            Snackbar.make(recvNotification,
                    R.string.snack_delete_notification_error, Snackbar.LENGTH_SHORT
            ).setAction(R.string.btn_retry,
                    (view) -> deleteAllNotifications()).show();
        }));
    }

    private void readAllNotifications() {
        compositeDisposable.add(notificationRepository.readAllNotifications().subscribe(() -> {
            // The whole list is reloaded through the paginator, so every row shows its new read
            // state.
            builder.onRefresh();
            Snackbar.make(recvNotification,
                    R.string.snack_read_notification_success, Snackbar.LENGTH_SHORT
            ).show();
        }, throwable -> {
            ContextUtilsKt.setRestFirebaseLog(NotificationActivity.this, "realmAllNotifications", throwable);
            QandaLoggerKt.log(throwable);
            // As with delete, the retry action calls this method again.
            Snackbar.make(recvNotification,
                    R.string.snack_read_notification_error, Snackbar.LENGTH_SHORT
            ).setAction(R.string.btn_retry,
                    (view) -> readAllNotifications()).show();

        }));
    }


    @OnClick(R.id.btn_question)
    public void askQuestion() {
        QandaSearchOrAskQuestionHandlerKt.startSearchOrAskQuestion(this, localStore, meRepository);
    }

    /**
     * A null link does nothing. The two notification links are ignored. Any other link opens with
     * ACTION_VIEW, and if no app handles it the exception is only printed.
     */
    public void startDeepLink(NotificationDataEntity item) {
        Log.d("deeplink", String.valueOf(item.getLink()));
        if (item.getLink() != null) {
            if(item.getLink().equals("qanda://notification/") || item.getLink().equals("qandateacher://notification/")){
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item.getLink()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The builder and the adapter are both created in onCreate, and they are cleared here
        // before the base class tears down.
        this.builder.clear();
        this.notificationAdapter.clear();
        super.onDestroy();
    }

    public void loadNotificationData() {
        // Starts loading through the paginator. The PaginatorListener then appends each page and
        // toggles the no-content view.
        builder.subscribe();
    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(NotificationActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(NotificationActivity.class.getName());
        super.onStart();
    }
}
