/*
 * Runs the chat screen for a question, kept live through a web socket. onCreate binds the views,
 * injects dependencies and builds the UI. It then hands the launching intent to a ChatPresenter,
 * which opens the socket. The callback from getWebSocketReceiver turns each incoming batch into
 * work here: messages go into a ChatViewModelProvider, whose callback refreshes the
 * ChatMessageAdapter. Commands run screen actions, and room states set the fields that later
 * handlers read (question state code, question id, back-button code, toolbar title, input mode).
 * Everything the user sends goes out through the presenter: text, postbacks, image keys, OCR
 * feedback and answer ratings. Dialogs and popups opened along the way are kept in fields so that
 * back presses and onDestroy can close them.
 */
package com.tortario.qanda.presenetation.chat;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult;
import com.tortario.baseapp.camera.CameraInitData;
import com.tortario.baseapp.camera.CameraResultData;
import com.tortario.baseapp.chat.ChatBottomButtonAdapter;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModel;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.QuestionSolveLogAdapter;
import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;
import com.tortario.baseapp.pagination.RecyclerViewPositionHelper;
import com.tortario.baseapp.popup.BaseDialog;
import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.baseapp.popup.BasicImageDialog;
import com.tortario.baseapp.tooltip.Tooltip;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.baseapp.view.EndDrawerToggle;
import com.tortario.domain.entity.chat.PickerChoice;
import com.tortario.domain.entity.chat.QuestionSolveInfo;
import com.tortario.domain.entity.chat.QuestionSolveLog;
import com.tortario.domain.entity.chat.ReceiveError;
import com.tortario.domain.entity.chat.ReceiveToast;
import com.tortario.domain.entity.chat.ping.Ping;
import com.tortario.domain.entity.chat.receiveMessage.ChatCommand;
import com.tortario.domain.entity.chat.receiveMessage.ChatImageDialog;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageInstanceCommand;
import com.tortario.domain.entity.chat.receiveMessage.ReceiveMessage;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatAction;
import com.tortario.domain.entity.chat.receiveRoomState.ChatRoomState;
import com.tortario.domain.entity.chat.receiveRoomState.ReceiveRoomState;
import com.tortario.domain.entity.chat.receiveStatus.ChatStatus;
import com.tortario.domain.entity.chat.source.MessageSourceUser;
import com.tortario.domain.entity.question.QuestionStatus;
import com.tortario.qanda.R;
import com.tortario.qanda.core.deeplink.DeepLinkDialog;
import com.tortario.qanda.data.model.AskQuestionInfo;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl;
import com.tortario.qanda.data.websocket.WebSocketCallback;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.base.ZoomableImageActivity;
import com.tortario.qanda.presenetation.camera.CameraActivity;
import com.tortario.qanda.presenetation.notification.NotificationActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.presenetation.popup.InsufficientQuestionCreditDialog;
import com.tortario.qanda.presenetation.popup.PopupUtils;
import com.tortario.qanda.presenetation.question.AskQuestionActivity;
import com.tortario.qanda.presenetation.question.ViewSolveInfoActivity;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.WebSocket;

import static com.tortario.qanda.data.GsonUtilsKt.getGson;
import static com.tortario.qanda.data.ImageUtilsKt.getImageFile;
import static com.tortario.qanda.presenetation.QandaSearchOrAskQuestionHandlerKt.startSearchOrAskQuestion;
import static com.tortario.qanda.tools.analytics.QandaLoggerKt.log;
import static com.tortario.qanda.tools.utils.ContextUtilsKt.sendClickEvent;
import static com.tortario.qanda.tools.utils.ContextUtilsKt.setRestFirebaseLog;
import static com.tortario.qanda.tools.utils.ContextUtilsKt.showToastMessage;
import static com.tortario.qanda.tools.utils.ContextUtilsKt.showToastMessageString;

public class ChatActivity extends BaseAppCompatActivity implements ChatContract.view {

    public final String TAG = "S1-1002";

    @BindView(R.id.bottom_)
    RelativeLayout bottom;
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edit_message)
    EditText editMessage;
    @BindView(R.id.imgv_plus_image)
    ImageView imgvPlusImage;
    @BindView(R.id.imgvSendMessage)
    ImageView imgvSendMessage;
    @BindView(R.id.container_keyboard_layout)
    LinearLayout containerKeyboardLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ic_drawer)
    ImageView icDrawer;
    @BindView(R.id.imgvPortrait)
    CircleImageView imgvPortrait;
    @BindView(R.id.txtvNickName)
    TextView txtvNickName;
    @BindView(R.id.txtvSubtitle)
    TextView txtvSubtitle;
    @BindView(R.id.imgvUpload)
    ImageView imgvUpload;
    @BindView(R.id.txtvUpload)
    TextView txtvUpload;
    @BindView(R.id.imgvMatch)
    ImageView imgvMatch;
    @BindView(R.id.txtvMatch)
    TextView txtvMatch;
    @BindView(R.id.imgvSolve)
    ImageView imgvSolve;
    @BindView(R.id.txtvSolve)
    TextView txtvSolve;
    @BindView(R.id.accepted_teacher_detail)
    TextView acceptedTeacherDetail;
    @BindView(R.id.imgv_bottom_arrow)
    ImageView imgvBottomArrow;
    @BindView(R.id.recv_bottom_button)
    RecyclerView recvBottomButton;
    @BindView(R.id.container_bottom_layout)
    LinearLayout containerBottomLayout;
    @BindView(R.id.drawer_move)
    LinearLayout drawerMove;
    @BindView(R.id.drawer_report)
    LinearLayout drawerReport;
    @BindView(R.id.drawer_delete)
    LinearLayout drawerDelete;
    @BindView(R.id.toolbar_scrap)
    TextView toolbarScrap;
    @BindView(R.id.toolbar_finish)
    TextView toolbarFinish;
    @BindView(R.id.toolbar_delete)
    TextView toolbarDelete;
    @BindView(R.id.toolbar_evaluate)
    TextView toolbarEvaluate;
    @BindView(R.id.draw_layout)
    DrawerLayout drawLayout;
    @BindView(R.id.right_drawer)
    LinearLayout rightDrawer;

    @BindView(R.id.teacher_container)
    LinearLayout teacherContainer;
    @BindView(R.id.container_arrow)
    RelativeLayout containerArrow;
    @BindView(R.id.container_bottom_button)
    RelativeLayout containerBottomButton;
    @BindView(R.id.recvStatus)
    RecyclerView recvStatus;
    @BindView(R.id.question_status_detail)
    TextView questionStatusDetail;

    /**
     * Drawer toggle attached in initDrawer; onPostCreate syncs its indicator with the drawer
     * state.
     */
    EndDrawerToggle mDrawerToggle;

    ChatMessageAdapter mAdapter;
    /**
     * Holds the chat rows shown by mAdapter; it is created first in initRecyclerView, and its
     * callback forwards data changes to the adapter.
     */
    ChatViewModelProvider mProvider;
    ChatBottomButtonAdapter chatBottomButtonAdapter;
    RecyclerViewPositionHelper recyclerViewPositionHelper;
    Tooltip.TooltipView acceptTooltip;
    PopupMenu popupMenu;
    /**
     * Kept so onMessageAdded shows only one new-message snackbar at a time.
     */
    Snackbar snackBar;

    @Inject
    ProfileBinder profileBinder;
    @Inject
    TeacherProfileDialogBinder teacherProfileDialogBinder;
    @Inject
    Map<Integer, ChatViewHolderFactory> viewHolderFactories;

    @Inject
    ChatRepositoryImpl chatRepository;
    @Inject
    HistoryRepositoryImpl historyRepository;
    @Inject
    QuestionRepositoryImpl questionRepository;
    @Inject
    UserRepositoryImpl userRepository;
    @Inject
    ChatDialogUtils chatDialogUtils;

    ChatPresenter chatPresenter;

    /**
     * Set by a back-pressed-handler room state; onBackPressed uses it to choose what back does
     * once no dialog, drawer or tooltip is open.
     */
    String backButtonCode;
    /**
     * Last question state code received. It drives the toolbar and progress indicators, the
     * snackbar rule in onMessageAdded and the re-ask warning in plusImage. It is null until the
     * first question state arrives.
     */
    String questionStateCode;
    /**
     * Set by a question room state. Zero means no question is known yet, so solve-log loading and
     * the detail-status command do nothing.
     */
    int questionId;
    String chatRoomUrl;

    /**
     * Last dialog shown from this screen; onBackPressed and onDestroy dismiss it if it is still
     * showing.
     */
    BaseDialog baseDialog;
    DeepLinkDialog deepLinkDialog;
    /**
     * Holds the accept-answer or insufficient-credit fragment so back presses and onDestroy can
     * dismiss it.
     */
    DialogFragment dialogFragment;

    /**
     * Builds a synthetic back stack with main at the bottom, then notifications, then this chat on
     * top. Back from the chat therefore goes to notifications, then to main. The order of
     * addNextIntent calls sets that stack order.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        Intent notiIntent = new Intent(context, NotificationActivity.class);
        Intent mainIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(mainIntent);
        stackBuilder.addNextIntent(notiIntent);
        stackBuilder.addNextIntent(chatIntent);
        return stackBuilder;
    }

    /**
     * Start intent for a chat that continues an ask-question flow. CLEAR_TOP removes activities
     * above an existing chat instance in the task. The whole intent, including the
     * "askQuestionInfo" extra, goes to the presenter's buildChatWebSocket in onCreate.
     */
    public static Intent getStartIntent(Context context, AskQuestionInfo askQuestionInfo) {
        Intent startIntent = new Intent(context, ChatActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.putExtra("askQuestionInfo", askQuestionInfo);
        return startIntent;
    }

    /**
     * Start intent that opens an existing room by its URL, stored under the "chatRoomUrl" extra
     * that the presenter reads from the intent in onCreate.
     */
    public static Intent getStartIntent(Context context, String chatRoomUrl) {
        Intent startIntent = new Intent(context, ChatActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.putExtra("chatRoomUrl", chatRoomUrl);
        return startIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Feeds this activity's create time to the Firebase Performance app-start trace; onStart
        // and onResume report the matching times.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.chat.ChatActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_chat);
        // Keeps the screen awake while the chat is in the foreground, so the display does not
        // sleep during a live conversation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        // Injection must run before initUI, because initRecyclerView uses the injected
        // viewHolderFactories and repositories. ButterKnife must bind first, because initUI
        // touches the bound views.
        InjectorKt.getChatComponent().inject(this);
        initUI();
        initDrawer();
        // Locking closed stops swipe gestures from opening the drawer. toggleDrawer can still open
        // it from the drawer icon, because openDrawer works while the drawer is locked closed.
        lockDrawer();

        // Tags crash reports with the current user's id.
        Crashlytics.setUserIdentifier(String.valueOf(meRepository.getMe().getId()));

        chatPresenter = new ChatPresenter(this, chatRepository, localStore, questionRepository);
        // Opens the web socket from the launching intent. Everything received later arrives
        // through getWebSocketReceiver.
        chatPresenter.buildChatWebSocket(getIntent());
    }

    /**
     * Receives user actions from message rows; setupBottomActions also hands it to the bottom
     * button adapter, so bottom buttons reach the same postback path.
     */
    ChatMessageAdapter.ChatCallback chatViewCallback = new ChatMessageAdapter.ChatCallback() {
        @Override
        public Single<JsonObject> loadLottieJsonString(String lottieUrl) {
            return constantRepository.loadJsonString(lottieUrl);
        }

        @Override
        public void onTextLongClick(View view, String message) {
            // Dismisses any earlier long-click menu so at most one is open; the new one is kept so
            // the next long click can close it.
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
            popupMenu = chatDialogUtils.getChatTextLongClickPopup(ChatActivity.this, view, message, recyclerView);
            popupMenu.show();
        }

        @Override
        public void onUserClick(MessageSourceUser user) {
            // Loads the tapped sender's profile dialog asynchronously. The subscription joins
            // compositeDisposable, and the dialog is stored in baseDialog so a back press can
            // close it.
            compositeDisposable.add(teacherProfileDialogBinder.showTeacherProfileDialog(
                    ChatActivity.this,
                    user.getId(),
                    ChatActivity.class.getSimpleName() + "_onUserClick",
                    null,
                    mGlideRequests
            ).subscribe(
                    baseDialog -> {
                        ChatActivity.this.baseDialog = baseDialog;
                        baseDialog.show();
                    },
                    e -> log(e)
            ));
        }

        @Override
        public void onImageClick(View view, int position) {
            // On API 21 and above the tapped view becomes a shared element named
            // "ZOOM_IMAGE_VIEW". Older devices start the same intent without a transition. In both
            // cases the viewer gets the adapter's image list and the index that
            // getPositionOfImageList derives from the tapped row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Pair pair = new Pair<>(view, "ZOOM_IMAGE_VIEW");
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ChatActivity.this, pair);
                startActivity(ZoomableImageActivity.getStartIntent(ChatActivity.this, mAdapter.getPositionOfImageList(position), mAdapter.getImageList()), options.toBundle());
            } else {
                startActivity(ZoomableImageActivity.getStartIntent(ChatActivity.this, mAdapter.getPositionOfImageList(position), mAdapter.getImageList()));
            }
        }

        @Override
        public void onClick(String update, JsonObject resume, String token) {
            // Sends a postback with the update code, resume payload and reply token; onConfirm and
            // bottom buttons end here as well.
            chatPresenter.sendPostBack(update, resume, token);
        }

        @Override
        public void onClickUri(Uri uriString) {
            Log.d("deeplink", uriString.toString());
            // Opens the URI in any app that handles ACTION_VIEW. ActivityNotFoundException is
            // caught and logged, so a URI nothing can open does not crash the chat.
            // handleMessageInstanceCommand also routes deep-link commands here.
            if (uriString != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uriString);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    log(e);
                }
            }
        }

        @Override
        public void onDeleteClick(ChatViewModel viewModel) {

        }

        @Override
        public void onConfirm(String title, String update, JsonObject resume, String token) {
            // Asks for confirmation before a postback. OK reuses onClick, so the sent postback is
            // the same as an unconfirmed one; Cancel sends nothing. The dialog goes into
            // baseDialog so back can close it.
            BasicDialog basicDialog = new BasicDialog(ChatActivity.this, new DialogAnalyticHelperImpl(ChatActivity.class.getSimpleName() + "_onConfirm"));
            ChatActivity.this.baseDialog = basicDialog;
            basicDialog.setTitle(title)
                    .setPositiveButton(getString(R.string.btn_ok), l -> {
                        chatViewCallback.onClick(update, resume, token);
                        basicDialog.dismiss();
                    })
                    .setNegativeButton(getString(R.string.btn_cancel), l -> {
                        basicDialog.dismiss();
                    })
                    .show();
        }

        @Override
        public void onSelectMulti(List<PickerChoice> pickerChoices) {

        }

        @Override
        public void onPicker(List<PickerChoice> pickerChoices) {

        }
    };

    @Override
    public void showChatErrorToast(String type) {
        // Formats the failing operation's type into the error string, such as "accept", "info_3"
        // or "ocr_deep_feedback" from the callers here.
        showToastMessageString(this, String.format(getString(R.string.error_chat_reply_postback), type));
    }

    /**
     * Shows the accept hint under the evaluate toolbar button, one second after it is made. Any
     * earlier tooltip is hidden first so only one exists. It closes only on a touch inside it. The
     * "tootip_chat_accept" flag is stored only when the user closes it, so a hide caused by a
     * state change lets it appear again the next time the question is answered.
     */
    private void showAcceptToolTip() {
        hideAcceptToolTip();

        acceptTooltip = Tooltip.make(this, new Tooltip.Builder(45)
                .anchor(toolbarEvaluate, Tooltip.Gravity.BOTTOM)
                .activateDelay(1000)
                .text(getString(R.string.tooltip_chat_accept_2))
                .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(false, false), 0)
                .withArrow(true)
                .withClose(true)
                .withOverlay(false)
                .withCallback(new Tooltip.Callback() {
                    @Override
                    public void onTooltipShown(Tooltip.TooltipView view) {

                    }

                    @Override
                    public void onTooltipHidden(Tooltip.TooltipView view) {

                    }

                    @Override
                    public void onTooltipClose(Tooltip.TooltipView view, boolean fromUser, boolean containsTouch) {
                        if (fromUser) {
                            localStore.setTooltipShown("tootip_chat_accept");
                        }
                    }

                    @Override
                    public void onTooltipFailed(Tooltip.TooltipView view) {

                    }
                }).build());

        acceptTooltip.show();
    }

    /**
     * Clears the reference only when the tooltip is showing; an unshown tooltip keeps its
     * reference until the next showAcceptToolTip call hides it.
     */
    private void hideAcceptToolTip() {
        if (acceptTooltip != null && acceptTooltip.isShown()) {
            acceptTooltip.hide();
            acceptTooltip = null;
        }
    }

    public void initRecyclerView() {
        // The provider is created before mAdapter, so both callbacks check for null in case they
        // fire before the adapter exists.
        mProvider = new ChatViewModelProvider(new ChatViewModelProvider.Callback() {
            @Override
            public void onDataSetChanged() {
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemInserted(int position) {
                if (mAdapter != null) mAdapter.notifyItemInserted(position);
            }
        });

        mAdapter = new ChatMessageAdapter(this, mGlideRequests, mProvider, chatViewCallback, localStore, meRepository.getMe().getId(), viewHolderFactories);
        // IndexOutOfBoundsException and NullPointerException thrown while laying out children are
        // logged and sent to Crashlytics instead of ending the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    log(e);
                    Crashlytics.logException(e);
                } catch (NullPointerException e) {
                    log(e);
                    Crashlytics.logException(e);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The position helper reads item count and last visible position for the snackbar rule in
        // onMessageAdded.
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(recyclerView);

        // The current user's id is the only id passed to setForceRight.
        ArrayList<Integer> rightIds = new ArrayList<>();
        rightIds.add(meRepository.getMe().getId());
        mProvider.setForceRight(rightIds);
    }

    @Override
    public WebSocketCallback getWebSocketReceiver(AskQuestionInfo askQuestionInfo) {
        return new WebSocketCallback() {

            @Override
            public void onWebSocket(WebSocket webSocket) {

            }

            @Override
            public void onMessageReceive(ReceiveMessage receiveMessage) {
                // Handles each entry in the batch in order. Commands are executed and never shown.
                // Hidden messages are removed from the provider. All others are appended, then
                // onMessageAdded decides between scrolling and a snackbar.
                for (MessageBase base : receiveMessage.getMessages()) {
                    if (base instanceof MessageInstanceCommand) {
                        handleMessageInstanceCommand(askQuestionInfo, ((MessageInstanceCommand) base));

                    } else {
                        if (base.isHidden()) {
                            mProvider.remove(base);

                        } else {
                            mProvider.add(base);
                            onMessageAdded(base);
                        }

                    }
                }
            }

            @Override
            public void onRoomStateReceive(ReceiveRoomState receiveRoomState) {
                // Room states are applied in the order received, so a later state of the same kind
                // in one batch overrides an earlier one.
                for (ChatRoomState state : receiveRoomState.getRoomStates()) {
                    handleRoomState(state);
                }
            }

            @Override
            public void onStatusReceive(ChatStatus chatStatus) {
                // Presence and typing are two separate flags, so a source can be active without
                // typing; both are tracked per source by the provider.
                if (chatStatus.isActive()) {
                    mProvider.addActiveSource(chatStatus.getSource());
                } else {
                    mProvider.removeActiveSource(chatStatus.getSource());
                }

                if (chatStatus.isTyping()) {
                    mProvider.setTyping(chatStatus.getSource());
                } else {
                    mProvider.clearTyping(chatStatus.getSource());
                }
            }

            @Override
            public void onErrorReceive(ReceiveError receiveError) {
                // Server errors are only recorded: wrapped in an Error for Crashlytics and written
                // to logcat, with nothing shown to the user.
                Crashlytics.logException(new Error(receiveError.getError()));
                Log.e("ChatActivity", receiveError.getError());
            }

            @Override
            public void onToastReceive(ReceiveToast receiveToast) {
                showToastMessageString(ChatActivity.this, receiveToast.getText());
            }

            @Override
            public void onPing(Ping ping) {
                // Answers each server ping with a pong that carries the same identifier, sent over
                // the presenter's current connection.
                chatRepository.sendPong(chatPresenter.getWebSocketConnectionInfo(), ping.getIdentifier());
            }

            @Override
            public void onClosing() {
                Log.d("webSocket", "webSocket is closing");
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Socket failures are logged and reported to Crashlytics; the screen itself does
                // not react here.
                log(throwable);
                Crashlytics.logException(throwable);
            }
        };
    }

    /**
     * Applies only while the question is matched or answered and the message came from someone
     * else. In that case it shows a snackbar when the user has scrolled away from the bottom, and
     * otherwise does nothing. Example: with 20 items and the last visible at 16, 16 < 17 is true,
     * so the snackbar appears; at 17 nothing happens. Every other message, including the user's
     * own and all messages in other states, scrolls to the last item.
     */
    private void onMessageAdded(MessageBase base) {
        if (questionStateCode != null &&
                (questionStateCode.equals(QuestionStatus.MATCHED.getCode()) || questionStateCode.equals(QuestionStatus.ANSWERED.getCode()))
                && base.getSource() != null && base.getSource().getUser() != null
                && meRepository.getMe() != null && base.getSource().getUser().getId() != meRepository.getMe().getId()) {

            int totalItemCount = recyclerViewPositionHelper.getItemCount();
            int lastVisibleItemPosition = recyclerViewPositionHelper.findLastVisibleItemPosition();

            boolean newMessageIsBelowUserTopCountThenShowSnack = lastVisibleItemPosition < totalItemCount - 3;
            boolean snackBarIsNotShown = snackBar == null || !snackBar.isShown();

            if (newMessageIsBelowUserTopCountThenShowSnack && snackBarIsNotShown) {
                // The snackbar action jumps to the newest row, using the adapter's count at the
                // time of the tap.
                snackBar = Snackbar.make(recyclerView, R.string.snack_chat_message, Snackbar.LENGTH_SHORT)
                        .setAction(R.string.btn_scroll, v -> recyclerView.scrollToPosition(mAdapter.getItemCount() - 1));

                snackBar.show();
            }
        } else {
            recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Runs a server command, checking the flags in a fixed order; only the first flag that is true
     * is acted on.
     */
    private void handleMessageInstanceCommand(AskQuestionInfo info, MessageInstanceCommand command) {
        ChatCommand chatCommand = command.getCommand();
        if (chatCommand.isDeepLink()) {
            String uriString = chatCommand.getDeepLinkUriString();
            // A missing deep-link string becomes an empty URI, which still goes through
            // onClickUri.
            Uri uri = Uri.parse(uriString != null ? uriString : "");
            chatViewCallback.onClickUri(uri);

        } else if (chatCommand.isViewAskQuestionActivity()) {
            tryStartAskQuestion(info, chatCommand.getQuestionConfigurationStyle(), chatCommand.getPostbackMessageCode(), command.getToken());

        } else if (chatCommand.isTextPostback()) {
            openTextPostBackInput(chatCommand.getTextPostbackInputHint(), chatCommand.getPostbackMessageCode(), command.getToken());

        } else if (chatCommand.isStartTeacherProfileDialog()) {
            int teacherId = chatCommand.getTeacherId();
            compositeDisposable.add(teacherProfileDialogBinder.showTeacherProfileDialog(
                    ChatActivity.this,
                    teacherId,
                    getClass().getSimpleName() + "_chatCommand",
                    null,
                    mGlideRequests
            ).subscribe(
                    baseDialog -> {
                        ChatActivity.this.baseDialog = baseDialog;
                        baseDialog.show();
                    },
                    e -> {
                        setRestFirebaseLog(ChatActivity.this, "showTeahcerProfileDialog", e);
                        log(e);
                    }
            ));

        } else if (chatCommand.isInvalidateProfile()) {
            // Reloads the cached profile and reports RESULT_OK to the caller of this activity.
            meRepository.invalidateMe();
            setResult(RESULT_OK);

        } else if (chatCommand.isInvalidateHistory()) {
            setResult(RESULT_OK);

        } else if (chatCommand.isCloseWindow()) {
            // Closes the socket before finishing so no more messages are handled after the screen
            // is gone.
            chatPresenter.closeWebSocket();
            finish();

        } else if (chatCommand.isStartOcrSourceFeedback()) {
            startOcrFeedbackActivity(chatCommand.getPostbackMessageCode(), command.getToken());

        } else if (chatCommand.isOcrRestart()) {
            // Starts the search-or-ask flow and finishes this chat.
            moveToCameraActivity();
        } else if (chatCommand.isInvalidateSolveLogs()) {
            updateSolveLog();

        } else if (chatCommand.isStartQuestionDetailStatus()) {
            // Opens the solve details only after a question room state has set a non-zero
            // questionId.
            if (questionId != 0) {
                questionRepository.getStudentQuestion(questionId)
                        .subscribe(question -> {
                            startActivity(
                                    ViewSolveInfoActivity.getStartIntent(this, question.getSolveData()));
                        }, e -> log(e));
            }

        } else if (chatCommand.isOcrRestartDialog()) {
            // The OK action is a Completable whose body starts the search-or-ask flow and
            // dismisses the dialog; Cancel gets no action.
            baseDialog = PopupUtils.createBasicDialog(
                    this,
                    getString(R.string.start_new_ocr),
                    getString(R.string.start_new_ocr_description),
                    getString(R.string.btn_ok),
                    Completable.create(e -> {
                        moveToCameraActivity();
                        baseDialog.dismiss();
                    }),
                    getString(R.string.btn_cancel),
                    null,
                    getClass().getSimpleName());
            baseDialog.show();

        } else if (chatCommand.isSimpleImageDialog()) {
            // Gson returns null when the params are null or empty, so no dialog is shown in that
            // case.
            ChatImageDialog chatImageDialog = getGson().fromJson(chatCommand.getParams(), ChatImageDialog.class);
            if (chatImageDialog != null) {
                BasicImageDialog basicImageDialog = new BasicImageDialog(this, new DialogAnalyticHelperImpl("firstUserGift"));
                basicImageDialog.setPositiveButton(getString(R.string.btn_ok), v -> {
                    basicImageDialog.dismiss();
                });
                basicImageDialog.setTitle(chatImageDialog.getTitle());
                basicImageDialog.setMessage(chatImageDialog.getMessage());
                basicImageDialog.setImageUrl(mGlideRequests, chatImageDialog.getImageUrl());
                baseDialog = basicImageDialog;
                basicImageDialog.show();
            }
        }
    }

    /**
     * Each room state carries one kind of update. The first matching flag decides which handler
     * runs, and a state matching none is ignored.
     */
    private void handleRoomState(ChatRoomState chatRoomState) {
        if (chatRoomState.isQuestionState()) {
            handleQuestionState(chatRoomState.getQuestionState());
        } else if (chatRoomState.isChatInputType()) {
            handleChatInputType(chatRoomState);
        } else if (chatRoomState.isToolbarTitle()) {
            handleToolbarTitle(chatRoomState.getToolbarTitle());
        } else if (chatRoomState.isBackPressedHandler()) {
            handleBackPressedHandler(chatRoomState.getBackPressedHandler());
        } else if (chatRoomState.isQuestion()) {
            handleQuestion(chatRoomState.getQuestionId());
        }
    }

    private void handleQuestion(int questionId) {
        this.questionId = questionId;
    }

    /**
     * Ignores null. RESULT_OK is set only when the state changes from an earlier known value, so
     * the first state received does not report a change. "creating" hides the drawer icon and
     * loads no solve logs. Any other state shows the icon and refreshes the logs.
     */
    private void handleQuestionState(String questionState) {
        if (questionState == null) return;

        if (questionStateCode != null) {
            if (!questionStateCode.equals(questionState)) {
                setResult(RESULT_OK);
            }
        }
        questionStateCode = questionState;

        if (questionState.equals("creating")) {
            icDrawer.setVisibility(View.GONE);
        } else {
            icDrawer.setVisibility(View.VISIBLE);
            updateSolveLog();
        }
        // All toolbar actions, the report entry and the accept tooltip are reset first, so a state
        // that matches none of the branches below leaves them all hidden. The progress indicators
        // keep their previous values in that case.
        toolbarFinish.setVisibility(View.GONE);
        toolbarDelete.setVisibility(View.GONE);
        toolbarEvaluate.setVisibility(View.GONE);
        toolbarScrap.setVisibility(View.GONE);
        drawerReport.setVisibility(View.GONE);
        hideAcceptToolTip();

        // Waiting: the question can still be deleted. The upload step is on, the match icon is
        // selected but its text reads off, and the writing step is off.
        if (questionState.equals(QuestionStatus.WAITING.getCode())) {
            toolbarDelete.setVisibility(View.VISIBLE);
            imgvUpload.setSelected(true);
            txtvUpload.setText(R.string.upload_on);
            imgvMatch.setSelected(true);
            txtvMatch.setText(R.string.matching_off);
            imgvSolve.setSelected(false);
            txtvSolve.setText(R.string.writing_off);
        } else if (questionState.equals(QuestionStatus.MATCHED.getCode())) {
            toolbarFinish.setVisibility(View.GONE);
            toolbarDelete.setVisibility(View.VISIBLE);
            imgvUpload.setSelected(true);
            txtvUpload.setText(R.string.upload_on);
            imgvMatch.setSelected(true);
            txtvMatch.setText(R.string.matching_on);
            imgvSolve.setSelected(true);
            txtvSolve.setText(R.string.writing_off);
        } else if (questionState.equals(QuestionStatus.ANSWERED.getCode())) {
            toolbarEvaluate.setVisibility(View.VISIBLE);
            toolbarEvaluate.setOnClickListener(v -> {
                onClick(v);
                showAcceptDialog();
            });
            drawerReport.setVisibility(View.VISIBLE);
            drawerReport.setOnClickListener(v -> {
                onClick(v);
                chatDialogUtils.showReportDialog(this, chatPresenter.getWebSocketConnectionInfo());
            });

            // The hint appears only until the user has closed it once, which showAcceptToolTip
            // records.
            if (!localStore.isTooltipShown("tootip_chat_accept")) {
                showAcceptToolTip();
            }
            imgvUpload.setSelected(true);
            txtvUpload.setText(R.string.upload_on);
            imgvMatch.setSelected(true);
            txtvMatch.setText(R.string.matching_on);
            imgvSolve.setSelected(true);
            txtvSolve.setText(R.string.writing_on);
        } else if (questionState.equals(QuestionStatus.REPORTED.getCode())) {
        }
    }

    /**
     * "chat" shows free-text input with the image button. "bottom" shows the server's buttons,
     * collapsed behind the arrow, and wires them with the postback token. "hidden" shows neither.
     * Any other value leaves the input unchanged.
     */
    private void handleChatInputType(ChatRoomState chatRoomState) {
        String inputType = chatRoomState.getChatInputType();
        if (inputType.equals("chat")) {
            openChatMessageInput();
            hideBottomButtonLayout();
        } else if (inputType.equals("bottom")) {
            closeChatMessageInput();
            setupBottomActions(chatRoomState.getChatActions(), chatRoomState.getChatActionPostback());
            showBottomButtonLayout();
        } else if (inputType.equals("hidden")) {
            closeChatMessageInput();
            hideBottomButtonLayout();
        }
    }

    private void handleToolbarTitle(String toolbarTitle) {
        this.toolbarTitle.setText(toolbarTitle);
    }

    /**
     * The value is only stored here; onBackPressed acts on it.
     */
    private void handleBackPressedHandler(String backButtonCode) {
        this.backButtonCode = backButtonCode;
    }

    @SuppressLint("RxLeakedSubscription")
    private void moveToCameraActivity() {
        // Starts the search-or-ask flow with the local store and user repository, then finishes
        // this chat so it leaves the back stack.
        startSearchOrAskQuestion(this, localStore, meRepository);
        finish();
    }

    private void showBottomChatLayout() {
        containerKeyboardLayout.setVisibility(View.VISIBLE);
    }

    private void hideBottomChatLayout() {
        containerKeyboardLayout.setVisibility(View.GONE);
    }

    /**
     * The bottom area opens collapsed: the arrow is shown unselected and the button list stays
     * hidden until openBottomButtonLayout toggles it.
     */
    private void showBottomButtonLayout() {
        containerBottomLayout.setVisibility(View.VISIBLE);
        containerArrow.setVisibility(View.VISIBLE);
        imgvBottomArrow.setSelected(false);
        containerBottomButton.setVisibility(View.GONE);
    }

    private void hideBottomButtonLayout() {
        containerBottomLayout.setVisibility(View.GONE);
        containerArrow.setVisibility(View.GONE);
        containerBottomButton.setVisibility(View.GONE);
    }

    @SuppressLint("RxLeakedSubscription")
    private void startOcrFeedbackActivity(String update, String resumeString) {
        QandaOnActivityResult
                .with(this)
                .startActivityForResult(OcrFeedbackActivity.getStartIntent(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                                String questionSource = result.getData().getStringExtra("question_source");
                                HashMap translationMap = (HashMap) result.getData().getSerializableExtra("extras");

                                if (chatPresenter.sendOcrFeedback(resumeString, update, questionSource, translationMap)) {
                                    baseDialog = chatDialogUtils.showOcrFeedBackDialog(this);
                                } else {
                                    showChatErrorToast("ocr_deep_feedback");
                                }
                            }
                        }
                        , e -> log(e)
                );
    }

    /**
     * Does nothing until questionId is known. Otherwise it fetches the question and rebinds the
     * status-detail click to the solve info just loaded, so later taps use the newest data. It
     * then refills the status list, skipping the list when the question has no solve info.
     */
    private void updateSolveLog() {
        if (questionId == 0) {
            return;
        }

        questionRepository.getStudentQuestion(questionId).subscribe(question -> {
            QuestionSolveInfo questionSolveInfo = question.getSolveData();
            questionStatusDetail.setOnClickListener(v -> {
                onClick(questionStatusDetail);
                if (questionSolveInfo != null) {
                    startActivity(ViewSolveInfoActivity.getStartIntent(this, questionSolveInfo));
                }
            });
            if (questionSolveInfo != null) {
                initSolveLogs(questionSolveInfo.getSolveLogs());
            }

        }, e -> log(e));
    }

    /**
     * Shows at most the last four logs in their original order. Example: with 6 logs, start = 2
     * and entries 2 to 5 are shown; with 3 logs, start is -1, clamped to 0, and all are shown.
     * Each call replaces the adapter, so earlier entries do not pile up.
     */
    private void initSolveLogs(List<QuestionSolveLog> solveLogs) {
        int maxSize = 4;
        int start = solveLogs.size() - maxSize;
        if (start < 0) {
            start = 0;
        }

        recvStatus.setLayoutManager(new LinearLayoutManager(this));
        QuestionSolveLogAdapter adapter = new QuestionSolveLogAdapter(this, null, new QuestionSolveLogAdapter.Callback() {
            @Override
            public void onClick() {
                // A tap on any log row triggers the status-detail view, reusing the listener that
                // updateSolveLog set.
                questionStatusDetail.performClick();
            }
        });
        for (int i = start; i < solveLogs.size(); i++) {
            adapter.add(solveLogs.get(i));
        }
        recvStatus.setAdapter(adapter);
    }

    /**
     * A matched question only gets a toast. In any other state a cancel dialog is built around the
     * presenter's current connection info and stored in baseDialog.
     */
    @OnClick(R.id.toolbar_delete)
    public void requestCancel(View view) {
        sendClickEvent(this, view);
        if (questionStateCode.equals(QuestionStatus.MATCHED.getCode())) {
            showToastMessageString(this, R.string.matched_question_cannot_delete);
        } else {
            baseDialog = chatDialogUtils.getCancelQuestionDialog(this, chatPresenter.getWebSocketConnectionInfo());
            baseDialog.show();
        }
    }

    @OnClick(R.id.toolbar_exit)
    public void toolbarExit(View view) {
        sendClickEvent(this, view);
        // Goes through onBackPressed, so the toolbar exit follows the same dialog order and
        // back-code rules as the system back key.
        onBackPressed();
    }

    /**
     * Switches to free-text mode. Empty input only shows the hint toast. When sendText returns
     * false, the text stays in the field for a retry and a failure toast appears; the field is
     * cleared only after a successful send.
     */
    private void openChatMessageInput() {
        editMessage.setHint(R.string.input_message);
        showBottomChatLayout();
        imgvPlusImage.setVisibility(View.VISIBLE);
        hideBottomButtonLayout();

        imgvSendMessage.setOnClickListener((v -> {
            sendClickEvent(this, v);
            if (editMessage.getText().toString().length() == 0) {
                showToastMessage(this, R.string.input_message);
                return;
            }
            if (chatPresenter.sendText(editMessage.getText().toString())) {
                editMessage.setText("");
            } else {
                showToastMessageString(this, getString(R.string.message_send_failed_retry));
            }
        }));
    }

    /**
     * Clearing the listener makes the hidden send button do nothing until an input mode sets it
     * again.
     */
    private void closeChatMessageInput() {
        editMessage.setText("");
        hideKeyboard();
        hideBottomChatLayout();
        imgvSendMessage.setOnClickListener(null);
    }

    /**
     * One-shot input that answers a text-postback command. The typed text is wrapped as {"text":
     * value}; for example, typing "12" sends resume {"text":"12"} with the command's update code
     * and token. The input then closes, which removes the listener, and the image button stays
     * hidden during this mode.
     */
    private void openTextPostBackInput(String hint, String update, String resumeString) {
        editMessage.setHint(hint);
        hideBottomButtonLayout();
        showBottomChatLayout();
        imgvPlusImage.setVisibility(View.GONE);

        imgvSendMessage.setOnClickListener((v) -> {
            sendClickEvent(this, v);
            if (editMessage.getText().toString().length() == 0) {
                showToastMessage(this, R.string.input_message);
                return;
            }
            JsonObject resume = new JsonObject();
            resume.addProperty("text", editMessage.getText().toString());

            chatPresenter.sendPostBack(update, resume, resumeString);
            closeTextPostBackInput();
        });
    }

    private void closeTextPostBackInput() {
        editMessage.setText("");
        imgvSendMessage.setOnClickListener(null);
        hideKeyboard();
        hideBottomChatLayout();
    }

    /**
     * The keyboard can only be hidden through a focused view's window token, so nothing happens
     * when no view has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Passes the user's current garnet total to the dialog. A false return from sendAcceptAnswer
     * shows the "accept" error toast. On success the cached profile is reloaded and RESULT_OK is
     * reported. The fragment is kept in dialogFragment so back can close it.
     */
    private void showAcceptDialog() {
        AcceptAnswerDialog acceptAnswerDialog = AcceptAnswerDialog.newInstance(meRepository.getMe().getTotalGarnet(), (rating, garnetCount, comment) -> {
            if (!chatPresenter.sendAcceptAnswer(rating, garnetCount, comment)) {
                showToastMessageString(this, String.format(getString(R.string.error_chat_reply_postback), "accept"));
            } else {
                meRepository.invalidateMe();
                setResult(RESULT_OK);
            }
        });
        dialogFragment = acceptAnswerDialog;
        acceptAnswerDialog.show(getSupportFragmentManager(), "AcceptAnswerDialog");
    }

    /**
     * Each press closes only the topmost open layer, in this order: base dialog, deep-link dialog,
     * dialog fragment, drawer, tooltip. Only when none is open does the back code apply.
     */
    @Override
    public void onBackPressed() {
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
            baseDialog = null;
        } else if (deepLinkDialog != null && deepLinkDialog.isShowing()) {
            deepLinkDialog.dismiss();
            deepLinkDialog = null;
        } else if (dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.dismiss();
            dialogFragment = null;
        } else if (drawLayout.isDrawerOpen(rightDrawer)) {
            drawLayout.closeDrawer(rightDrawer);
        } else if (acceptTooltip != null && acceptTooltip.isShown()) {
            acceptTooltip.hide();
            acceptTooltip = null;
        } else {
            // A null, "none" or unrecognized code means normal back. "warn_discard_search" asks
            // before leaving. "firstuser_no_search_result" offers to send a question request over
            // the socket or to finish. "need_accept_answer" offers the accept dialog or to finish.
            if (backButtonCode == null) {
                super.onBackPressed();
            } else {
                if (backButtonCode.equals("none")) {
                    super.onBackPressed();
                } else if (backButtonCode.equals("warn_discard_search")) {
                    baseDialog = chatDialogUtils.showCancelSearchDialog(this);
                } else if (backButtonCode.equals("firstuser_no_search_result")) {
                    baseDialog = chatDialogUtils.showFirstUserSuggestQuestionDialog(this,
                            mGlideRequests,
                            Completable.create(emitter -> chatRepository.sendNoSearchRequestButTryQuestion(chatPresenter.getWebSocketConnectionInfo())),
                            Completable.create(emitter -> finish()));
                } else if (backButtonCode.equals("need_accept_answer")) {
                    baseDialog = chatDialogUtils.showNeedAcceptDialog(this,
                            Completable.create(emitter -> showAcceptDialog()),
                            Completable.create(emitter -> finish()));
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before the window is destroyed, so no dialog window outlives
        // the activity.
        if (deepLinkDialog != null && deepLinkDialog.isShowing()) {
            deepLinkDialog.dismiss();
            deepLinkDialog = null;
        }

        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
            baseDialog = null;
        }

        if (dialogFragment != null && dialogFragment.isVisible()) {
            // By destroy time the instance state may already be saved, and a normal dismiss would
            // then throw, so the state-loss variant is used.
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }
        // Closes the socket as the screen is destroyed, so the callback from getWebSocketReceiver
        // stops receiving events.
        chatPresenter.closeWebSocket();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.chat.ChatActivity");
        super.onStart();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.chat.ChatActivity");
        super.onResume();
        // Tells the server the user is present and not typing; onPause sends the inactive status.
        chatPresenter.sendUpdateStatus(true, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatPresenter.sendUpdateStatus(false, false);
    }

    /**
     * Sets up the toolbar with a custom up arrow and no title; handleToolbarTitle fills the title
     * TextView instead. Free-text input is hidden and all progress steps start off until a
     * question state arrives.
     */
    public void initUI() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);

        containerKeyboardLayout.setVisibility(View.GONE);
        initRecyclerView();
        toolbarFinish.setVisibility(View.GONE);
        imgvUpload.setSelected(false);
        txtvUpload.setText(R.string.upload_off);
        imgvMatch.setSelected(false);
        txtvMatch.setText(R.string.matching_off);
        imgvSolve.setSelected(false);
        txtvSolve.setText(R.string.writing_off);

        initTypingIndicator();
    }

    private void initTypingIndicator() {
        // Typing turns on while text is present and falls back to off after 5 seconds without changes
        compositeDisposable.add(RxTextView.textChangeEvents(editMessage)
                .map((TextViewTextChangeEvent t) -> t.text().length() > 0)
                .switchMap((Boolean b) -> {
                    Observable<Boolean> hideAfterDelay = b
                            ? Observable.just(Boolean.FALSE).delay(5, TimeUnit.SECONDS)
                            : Observable.empty();
                    return Observable.just(b).mergeWith(hideAfterDelay)
                            .observeOn(AndroidSchedulers.mainThread());
                })
                .distinctUntilChanged()
                .doOnNext((Boolean b) -> {
                    log(String.format("typing : %s", b.toString()));
                    chatPresenter.sendUpdateStatus(true, b);
                })
                .subscribe(
                        (Boolean b) -> {
                        },
                        (Throwable throwable) -> log(throwable)
                ));

    }

    private void initDrawer() {
        // The drawer icon is disabled while the drawer is open and enabled again once it closes,
        // so only the drawer's own controls act during that time.
        mDrawerToggle = new EndDrawerToggle(this, drawLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
                icDrawer.setEnabled(true);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
                // Raises the drawer above the other children and lays the layout out again, so the
                // drawer is drawn on top of the chat content.
                rightDrawer.bringToFront();
                drawLayout.requestLayout();
                icDrawer.setEnabled(false);
            }
        };
        drawLayout.addDrawerListener(mDrawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle indicator after the activity state is restored, so it matches whether
        // the drawer is open.
        mDrawerToggle.syncState();
    }

    /**
     * A null update code falls back to the default create-question code. When the user has no
     * normal-question credit, an insufficient-credit dialog is shown and nothing is started.
     * Otherwise the info from the socket is reused with the new code and token, or a new one is
     * made, and the ask screen is opened. A returned "ask_question_info" goes to the presenter; an
     * error shows the "info_3" toast.
     */
    @SuppressLint("RxLeakedSubscription")
    private void tryStartAskQuestion(AskQuestionInfo info, String configurationStyle, @Nullable String update, @Nullable String resume) {
        if (update == null) {
            update = "question$request_create_question_with_configuration";
        }

        if (me.getStudentProfile().getNextQuestionCreditInfo().isNormalQuestionUnavailable()) {
            dialogFragment = new InsufficientQuestionCreditDialog();
            dialogFragment.show(getSupportFragmentManager(), "InsufficientQuestionCreditDialog");
        } else {
            if (info != null) {
                info.setCode(update);
                info.setReplyToken(resume);
            } else {
                info = new AskQuestionInfo(update, resume);
            }
            info.setQuestionConfigurationStyle(configurationStyle);

            QandaOnActivityResult
                    .with(this)
                    .startActivityForResult(AskQuestionActivity.getStartIntent(this, info))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> {
                                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                                    AskQuestionInfo askQuestionInfo = result.getData().getParcelableExtra("ask_question_info");
                                    chatPresenter.sendAskQuestionInfo(askQuestionInfo);
                                }
                            }
                            , e -> {
                                log(e);
                                showToastMessageString(ChatActivity.this, String.format(getString(R.string.error_chat_reply_postback), "info_3"));
                            }
                    );
        }
    }


    @SuppressLint("RxLeakedSubscription")
    @OnClick(R.id.imgv_plus_image)
    public void plusImage(View view) {
        sendClickEvent(this, view);
        // Sending a picture after the question is answered first shows a re-ask warning. Only its
        // positive button opens the camera, while Close just dismisses the dialog.
        if (questionStateCode != null && questionStateCode.equals("answered")) {
            BasicImageDialog basicImageDialog = new BasicImageDialog(this, new DialogAnalyticHelperImpl(this, "reAskAlertPopup"));
            basicImageDialog.setImageResId(R.drawable.gogo_picture);
            basicImageDialog.setTitle(getString(R.string.reask_alert_title));
            basicImageDialog.setMessage(getString(R.string.reask_alert_description));
            basicImageDialog.setPositiveButton(getString(R.string.reask_alert_positive), l -> {
                sendImageFromCameraActivity();
                basicImageDialog.dismiss();
            });
            basicImageDialog.setNegativeButton(getString(R.string.btn_close));
            basicImageDialog.show();
            baseDialog = basicImageDialog;
        } else {
            sendImageFromCameraActivity();
        }
    }

    /**
     * Opens the camera with album, crop and drawing enabled. A picture URI from a successful
     * result is resolved to a file and uploaded, and the returned key is sent through the
     * presenter. A canceled result or a missing URI does nothing, and an upload failure shows a
     * retry toast.
     */
    private void sendImageFromCameraActivity() {
        CameraInitData cameraInitData = new CameraInitData();
        cameraInitData.setUseAlbum(true);
        cameraInitData.setUseCrop(true);
        cameraInitData.setUsePaint(true);

        QandaOnActivityResult.with(this)
                .startActivityForResult(CameraActivity.getStartIntent(this, cameraInitData))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        CameraResultData resultData = CameraResultData.getCameraResultData(result.getData());
                        Uri uri = resultData.getPictureUri();
                        if (uri != null) {
                            File file = getImageFile(ChatActivity.this, uri);
                            getImageLoadRepository()
                                    .upLoadFile(file)
                                    .subscribe(imageKey -> {
                                        chatPresenter.sendImageKey(imageKey);
                                    }, e -> {
                                        log(e);
                                        Crashlytics.logException(e);
                                        showToastMessageString(ChatActivity.this, R.string.error_retry);
                                    });
                        }
                    }
                }, e -> log(e));
    }

    @OnClick(R.id.imgv_bottom_arrow)
    public void openBottomButtonLayout(View view) {
        sendClickEvent(this, view);
        // The arrow's selected state marks whether the button list is expanded; each tap flips
        // both together.
        if (imgvBottomArrow.isSelected()) {
            imgvBottomArrow.setSelected(false);
            containerBottomButton.setVisibility(View.GONE);
        } else {
            imgvBottomArrow.setSelected(true);
            containerBottomButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ic_drawer)
    public void toggleDrawer(View view) {
        sendClickEvent(this, view);
        if (drawLayout.isDrawerOpen(rightDrawer)) {
            drawLayout.closeDrawer(rightDrawer);
        } else {
            // Hides the keyboard before opening so it does not cover the drawer.
            hideKeyboard();
            drawLayout.openDrawer(rightDrawer);
        }
    }

    /**
     * Builds a new adapter each time the server sends actions, replacing the earlier buttons. The
     * token is passed along so each button's postback answers that room state.
     */
    public void setupBottomActions(List<ChatAction> action, String token) {
        recvBottomButton.setLayoutManager(new LinearLayoutManager(this));
        chatBottomButtonAdapter = new ChatBottomButtonAdapter(this, action, chatViewCallback, token);
        recvBottomButton.setAdapter(chatBottomButtonAdapter);
    }

    private void showDeepLinkDialog() {
        FirebaseAnalytics.getInstance(this).logEvent("SHARE_DIALOG_OPEN", null);

        String url = "/chat/" + String.format("?chatRoomUrl=%s", chatRoomUrl);
        String title = getResources().getString(R.string.chat_link_title);
        String imgUrl = (chatPresenter != null && chatPresenter.getImgUrl() != null) ? chatPresenter.getImgUrl() : null;
        String description = getResources().getString(R.string.chat_link_description);
        if (deepLinkDialog != null && deepLinkDialog.isShowing()) {
            deepLinkDialog.dismiss();
            deepLinkDialog = null;
        }
        deepLinkDialog = DeepLinkDialog.init(this, url, title, description, imgUrl);
        deepLinkDialog.show();
    }

    public void lockDrawer() {
        drawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
