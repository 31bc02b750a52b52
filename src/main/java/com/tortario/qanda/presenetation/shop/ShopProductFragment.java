/*
 * Shows one shop product and runs its purchase flow. onCreateView reads the ShopProduct from the
 * fragment arguments, and initView fills a RecyclerView with its content rows, a quantity or
 * option row, and a warning; the bottom button then calls buy. buy may first check a subscription
 * schedule. showProductDialog then settles on one OrderedProduct, either from an option dialog or
 * from the first product with the counter's quantity, and showPaymentMethodDialog offers card,
 * bank transfer or parent payment. Card opens NicePaymentActivity, transfer goes through a name
 * and phone dialog to orderNoBankTransfer, and parent payment fetches a pay link and shares it
 * over KakaoTalk, with every subscription added to the inherited compositeDisposable.
 */
package com.tortario.qanda.presenetation.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.helper.log.Logger;
import com.tortario.baseapp.popup.SelectOptionDialog;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CheckBoxItem;
import com.tortario.baseapp.view.CheckBoxLayout;
import com.tortario.domain.entity.shop.OrderedProduct;
import com.tortario.domain.entity.shop.Product;
import com.tortario.domain.entity.shop.ProductContent;
import com.tortario.domain.entity.shop.ShopProduct;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.payment.NicePaymentActivity;
import com.tortario.qanda.presenetation.payment.NoBankTransferDialog;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopProductFragment extends BaseFragment {

    /**
     * ButterKnife sets this and the other two view fields in onCreateView, and unbinder nulls them
     * in onDestroyView, so they are valid only between those calls.
     */
    @BindView(R.id.button)
    CButton button;
    @BindView(R.id.container_bottom)
    RelativeLayout containerBottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView. For countable products, showProductDialog reads the chosen quantity
     * back from it through getCouterCount.
     */
    ShopAdapter mAdapter;
    /**
     * Read back from the arguments. When it is null the list is never filled and the button gets
     * no click listener.
     */
    ShopProduct product;
    /**
     * Counter row model, assigned only in initView for countable products and null otherwise.
     */
    ShopViewModel countViewModel;

    /**
     * Returned by ButterKnife.bind. A second unbind throws, so it must be released exactly once
     * per created view.
     */
    Unbinder unbinder;

    /**
     * The product travels in the arguments Bundle under the key "product", the same key
     * onCreateView reads, so it survives fragment recreation; putSerializable requires ShopProduct
     * to be Serializable.
     */
    public static final ShopProductFragment newInstance(ShopProduct product) {
        final ShopProductFragment fragment = new ShopProductFragment();
        final Bundle args = new Bundle();
        args.putSerializable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_shop, container, false);
        // Binding must come before initView, which uses recyclerView and button.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            product = (ShopProduct) getArguments().getSerializable("product");
            if (product != null) {
                initView();
                button.setOnClickListener(v -> {
                    buy();
                });
            }
        }

        return view;
    }

    /**
     * Starts the purchase flow from the bottom button. Countable products, and users whose
     * membership is not a scheduled product, go straight to the product dialog; otherwise the
     * current schedule subscription is fetched first.
     */
    public void buy() {
        if (product == null) return;
        // The status and membership are null-checked before they are dereferenced, so a missing
        // status or membership falls through to the else branch.
        if (!product.isCountable()
                && meRepository.getMe().getStudentProfile().getNormalMembershipStatus() != null
                && meRepository.getMe().getStudentProfile().getNormalMembershipStatus().getMembership() != null
                && meRepository.getMe().getStudentProfile().getNormalMembershipStatus().getMembership().isScheduledProduct()) {

            // Reached only for a non-countable product while the membership is a scheduled
            // product; the host is cast to ShopActivity here.
            Disposable disposable = ((ShopActivity) getActivity()).getShopRepository().getSubscribeSchedule(me.getId())
                    .subscribe(scheduleSubscription -> {
                        // A canceled schedule lets the purchase continue; any other state shows
                        // the snack_cancel_schedule_first message and stops.
                        if (scheduleSubscription.isCanceled()) {
                            showProductDialog(product);
                        } else {
                            Snackbar.make(containerBottom, R.string.snack_cancel_schedule_first, Snackbar.LENGTH_SHORT).show();
                        }
                    }, e -> {
                        // Failures are only logged: no dialog opens and no message is shown.
                        ContextUtilsKt.setRestFirebaseLog(getActivity(), "getSubscribeSchedule", e);
                        QandaLoggerKt.log(e);
                    });
            // Added to the inherited compositeDisposable, like every other subscription in this
            // class.
            compositeDisposable.add(disposable);
        } else {
            showProductDialog(product);
        }
    }

    /**
     * Turns the ShopProduct into exactly one OrderedProduct and passes it to
     * showPaymentMethodDialog; when called from buy, the parameter is the same object as the
     * product field.
     */
    private void showProductDialog(ShopProduct product) {
        List<CheckBoxItem> itemList = new ArrayList<>();

        // Countable products skip the choice. The first entry of getProducts, which must exist, is
        // ordered with the counter's quantity; a counter at 3 with unit price 1000 gives
        // OrderedProduct(code, 3, 1000, null).
        if (product.isCountable()) {
            Product sheetProduct = product.getProducts().get(0);

            showPaymentMethodDialog(new OrderedProduct(sheetProduct.getProductCode(), mAdapter.getCouterCount(), sheetProduct.getUnitPrice(), null));
        } else {
            // Maps each option id back to its Product, because the check callback receives only
            // the id; products sharing an id keep only the last one.
            Map<Integer, Product> map = new HashMap<>();
            for (Product p : product.getProducts()) {
                itemList.add(new CheckBoxItem(p.getId(), p.getTitle()));
                map.put(p.getId(), p);
            }

            SelectOptionDialog dialog = new SelectOptionDialog(getActivity(), itemList, new DialogAnalyticHelperImpl(getActivity(), getClass().getSimpleName() +"_showProduct"));
            dialog.setTitle(this.product.getTitle());
            dialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
                @Override
                public void onClick(CheckBoxLayout view) {
                    view.check();
                }

                @Override
                public void check(@Nullable Integer id) {
                    Product p= map.get(id);
                    // Options are always ordered with quantity 1. The local name product shadows
                    // the field and the parameter inside this callback.
                    OrderedProduct product = new OrderedProduct(p.getProductCode(),
                            1, p.getUnitPrice(), null);

                    showPaymentMethodDialog(product);
                    // The option dialog is closed only after the payment dialog has been
                    // requested.
                    dialog.dismiss();
                }

                @Override
                public void unCheck(@Nullable Integer id) {
                }

                @Override
                public boolean initCheck(@Nullable Integer id) {
                    return false;
                }
            });
            dialog.show();
            // Logged only for the option dialog, never for countable products.
            FirebaseAnalytics.getInstance(getActivity()).logEvent("PRODUCT_CHOICE_DIALOG", null);
        }

    }

    /**
     * Lists payment methods for an already built OrderedProduct and routes the one picked. Item
     * ids come from PAY_METHOD, and check compares the received id against those constants.
     */
    private void showPaymentMethodDialog(OrderedProduct orderedProduct) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        mFirebaseAnalytics.logEvent("PAYMENT_METHOD_DIALOG", null);

        List<CheckBoxItem> paymentItemList = new ArrayList<>();
        // Scheduled products get card and parent payment only; all others also get bank transfer,
        // listed between the two.
        if (orderedProduct.isScheduledProduct()) {
            paymentItemList.add(new CheckBoxItem(PAY_METHOD.CREDIT.id, getString(PAY_METHOD.CREDIT.nameResId)));
            paymentItemList.add(new CheckBoxItem(PAY_METHOD.PARENT.id, getString(PAY_METHOD.PARENT.nameResId)));
        } else {
            paymentItemList.add(new CheckBoxItem(PAY_METHOD.CREDIT.id, getString(PAY_METHOD.CREDIT.nameResId)));
            paymentItemList.add(new CheckBoxItem(PAY_METHOD.TRANSFER.id, getString(PAY_METHOD.TRANSFER.nameResId)));
            paymentItemList.add(new CheckBoxItem(PAY_METHOD.PARENT.id, getString(PAY_METHOD.PARENT.nameResId)));
        }
        final SelectOptionDialog dialog = new SelectOptionDialog(getActivity(), paymentItemList, new DialogAnalyticHelperImpl(getActivity(), getClass().getSimpleName() +"_showPayMethod"));
        // The title comes from the product field, not from orderedProduct.
        dialog.setTitle(product.getTitle());
        dialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public void onClick(CheckBoxLayout view) {
                view.check();
            }

            @Override
            public void check(@Nullable Integer id) {
                // The host type decides which repository to use and which activity starts the
                // payment. Both branches do the same work and differ only in the cast and the log
                // tags; with any other host the dialog stays open and nothing happens.
                if (getActivity() instanceof ShopActivity) {
                    dialog.dismiss();
                    if (id == PAY_METHOD.CREDIT.id) {

                        // Scheduled products are sent with pay type "schedule", all others with
                        // "card".
                        String payType;
                        if (orderedProduct.isScheduledProduct()) {
                            payType = "schedule";
                        } else {
                            payType = "card";
                        }
                        Intent intent = NicePaymentActivity.getStartIntent(getActivity(), orderedProduct, payType);
                        // Started from the activity rather than the fragment, so the result for
                        // request code 491 reaches the activity's onActivityResult, not this
                        // fragment.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((ShopActivity) getActivity()).startActivityForResult(intent, 491);
                    } else if (id == PAY_METHOD.TRANSFER.id) {
                        // The transfer dialog collects a name and phone number and hands both to
                        // orderNoBankTransfer.
                        NoBankTransferDialog nobankDialog = new NoBankTransferDialog(ShopProductFragment.this.getActivity(), (String name, String phoneNum) -> {
                            orderNoBankTransfer(orderedProduct, name, phoneNum);
                        }, new DialogAnalyticHelperImpl(ShopProductFragment.this.getActivity(), getClass().getSimpleName() +"_noBank"));
                        nobankDialog.show();
                    } else if (id == PAY_METHOD.PARENT.id) {
                        // Fetches a payment link for this order. On success it is shared over
                        // KakaoTalk with the order's total price; on failure a retry toast
                        // appears.
                        Disposable disposable = ((ShopActivity) getActivity()).getShopRepository()
                                .getParentPayLinkUrl(orderedProduct).subscribe(url -> {
                                    startAskToParentInKakao(url, orderedProduct.getOrderedProductPrice());
                                }, e -> {
                                    ContextUtilsKt.setRestFirebaseLog(getActivity(), "getParentPayLinkUrl", e);
                                    QandaLoggerKt.log(e);
                                    ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                                });
                        compositeDisposable.add(disposable);
                    }

                } else if (getActivity() instanceof ShopQuestionProductActivity) {
                    // Same flow as the ShopActivity branch, with its own cast and log tags ending
                    // in "2", so the two hosts can be told apart in logs.
                    dialog.dismiss();
                    if (id == PAY_METHOD.CREDIT.id) {

                        String payType;
                        if (orderedProduct.isScheduledProduct()) {
                            payType = "schedule";
                        } else {
                            payType = "card";
                        }
                        Intent intent = NicePaymentActivity.getStartIntent(getActivity(), orderedProduct, payType);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((ShopQuestionProductActivity) getActivity()).startActivityForResult(intent, 491);
                    } else if (id == PAY_METHOD.TRANSFER.id) {
                        NoBankTransferDialog nobankDialog = new NoBankTransferDialog(ShopProductFragment.this.getActivity(), (String name, String phoneNum) -> {
                            orderNoBankTransfer(orderedProduct, name, phoneNum);
                        }, new DialogAnalyticHelperImpl( getClass().getSimpleName() +"_transfer"));
                        nobankDialog.show();
                    } else if (id == PAY_METHOD.PARENT.id) {
                        Disposable disposable = ((ShopQuestionProductActivity) getActivity()).getShopRepository()
                                .getParentPayLinkUrl(orderedProduct).subscribe(url -> {
                                    startAskToParentInKakao(url, orderedProduct.getOrderedProductPrice());
                                }, e -> {
                                    ContextUtilsKt.setRestFirebaseLog(getActivity(), "getParentPayLinkUrl2", e);
                                    QandaLoggerKt.log(e);
                                    ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                                });
                        compositeDisposable.add(disposable);
                    }
                }
            }

            @Override
            public void unCheck(@Nullable Integer id) {
            }

            @Override
            public boolean initCheck(@Nullable Integer id) {
                return false;
            }
        });
        dialog.show();

    }

    /**
     * Shares a parent payment link over KakaoTalk. The message text is a string loaded from
     * constantRepository under "parent_kakao_description" and filled with the price, and the link
     * is used as both the content link and the button target.
     */
    private void startAskToParentInKakao(String url, int price) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        mFirebaseAnalytics.logEvent("PARENT_KAKAOLINK", null);

        // A null string is filtered out, in which case nothing is sent and no message is shown.
        compositeDisposable.add(constantRepository.loadString("parent_kakao_description")
                .filter(s -> s != null)
                .subscribe(s -> {
                    Log.d("URL", url);
                    String title = getString(R.string.kakao_link_title);
                    String imageUrl = RedirectImageUrlHelperKt.createUrl("feb0bbd5-50e8-47a5-95cf-1e03f057bbbf");
                    // The template should hold one format specifier for the int price. With "Pay
                    // %d" and price 9900 the description becomes "Pay 9900"; a template with no
                    // specifier ignores the price.
                    String description = String.format(s, price);
                    String buttonTitle = getString(R.string.btn_pay_start);

                    // Devices above API 23 use the KakaoLinkService feed template, while API 23
                    // and below take the older KakaoLink message path.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        FeedTemplate params = FeedTemplate
                                .newBuilder(ContentObject.newBuilder(title,
                                        imageUrl,
                                        LinkObject.newBuilder()
                                                .setMobileWebUrl(url)
                                                .setWebUrl(url)
                                                .build())
                                        .setDescrption(description)
                                        .setImageWidth(1237)
                                        .setImageHeight(927)
                                        .build())
                                .addButton(new ButtonObject(buttonTitle, LinkObject.newBuilder()
                                        .setWebUrl(url)
                                        .setMobileWebUrl(url)
                                        .build()))
                                .build();

                        // A failure shows the SDK's error message as a toast; a success needs no
                        // follow-up.
                        KakaoLinkService.getInstance().sendDefault(getActivity(), params, new ResponseCallback<KakaoLinkResponse>() {
                            @Override
                            public void onFailure(ErrorResult errorResult) {
                                Logger.e(errorResult.toString());
                                ContextUtilsKt.showToastMessageString(getActivity(), errorResult.getErrorMessage());
                            }

                            @Override
                            public void onSuccess(KakaoLinkResponse result) {

                            }
                        });
                    } else {
                        // The older builder sends text, a 300x300 image and a web button. A
                        // KakaoParameterException during building or sending ends in a retry
                        // toast.
                        try {
                            final KakaoLink kakaoLink = KakaoLink.getKakaoLink(getActivity());
                            final KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
                            kakaoTalkLinkMessageBuilder.addText(description)
                                    .addImage(imageUrl,
                                            300,
                                            300)
                                    .addWebButton(buttonTitle, url);

                            kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder, getActivity());
                        } catch (KakaoParameterException e) {
                            e.printStackTrace();
                            ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                        }

                    }
                }, e -> {
                    // Errors while loading the template are logged and shown as a retry toast.
                    ContextUtilsKt.setRestFirebaseLog(getActivity(), "parent_kakao_description", e);
                    QandaLoggerKt.log(e);
                    ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                }));

    }

    /**
     * Places a bank-transfer order through the host's repository. A true result logs NOBANK_SMS
     * and shows the transfer success toast, false shows a purchase error, and an exception shows a
     * retry toast; any other host is ignored.
     */
    public void orderNoBankTransfer(OrderedProduct product, String name, String phoneNum) {
        if (getActivity() instanceof ShopActivity) {
            // The phone number is passed before the name, the reverse of this method's parameter
            // order.
            Disposable disposable = ((ShopActivity) getActivity()).getShopRepository()
                    .orderNoBankTransfer(product, phoneNum, name)
                    .subscribe(success -> {
                        if (success) {
                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                            mFirebaseAnalytics.logEvent("NOBANK_SMS", null);
                            ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.success_payment_transfer_description));
                        } else {
                            ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.toast_message_error_purchase));
                        }
                    }, e -> {
                        ContextUtilsKt.setRestFirebaseLog(getActivity(), "orderNoBankTransfer", e);
                        QandaLoggerKt.log(e);
                        ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                    });
            compositeDisposable.add(disposable);
        } else if (getActivity() instanceof ShopQuestionProductActivity) {
            Disposable disposable = ((ShopQuestionProductActivity) getActivity()).getShopRepository()
                    .orderNoBankTransfer(product, phoneNum, name)
                    .subscribe(success -> {
                        if (success) {
                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                            mFirebaseAnalytics.logEvent("NOBANK_SMS", null);
                            ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.success_payment_transfer_description));
                        } else {
                            ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.toast_message_error_purchase));
                        }
                    }, e -> {
                        // The "2" suffix marks the ShopQuestionProductActivity path.
                        ContextUtilsKt.setRestFirebaseLog(getActivity(), "orderNoBankTransfer2", e);
                        QandaLoggerKt.log(e);
                        ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                    });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Payment options for showPaymentMethodDialog. id is the CheckBoxItem id that the dialog
     * returns and must stay unique; nameResId is the label shown.
     */
    enum PAY_METHOD {
        CREDIT(R.string.pay_method_credit_card, 2),
        TRANSFER(R.string.pay_method_transfer, 3),
        PARENT(R.string.pay_method_parent, 4);

        PAY_METHOD(int nameResId, int id) {
            this.nameResId = nameResId;
            this.id = id;
        }

        int nameResId;
        int id;
    }

    /**
     * Unbinding nulls the three bound views until onCreateView runs again. This relies on
     * onCreateView having set unbinder.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Builds the list from top to bottom: one row per content entry, then a counter row for
     * countable products or an option row holding the title and all products, then a warning row
     * if there is one.
     */
    public void initView() {
        mAdapter = new ShopAdapter(getActivity(), mGlideRequests, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        for (ProductContent content : product.getContent()) {
            mAdapter.add(new ShopViewModel(content));
        }

        if (product.isCountable()) {
            // The counter starts at 1 and belongs to the first product, the same one that
            // showProductDialog orders.
            countViewModel = new ShopViewModel(product.getProducts().get(0), 1);
            mAdapter.add(countViewModel);
        } else {
            mAdapter.add(new ShopViewModel(product.getTitle(), product.getProducts()));
        }

        // Null and empty warnings are both skipped.
        if (!TextUtils.isEmpty(product.getWarning())) {
            mAdapter.add(new ShopViewModel(product.getWarning()));
        }

        // The label is the product title, a space, then the buy string.
        button.setText(product.getTitle() + " " + getString(R.string.btn_buy));
    }

}
