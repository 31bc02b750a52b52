/*
 * Shows the shop as a tabbed pager with one page for each ShopProduct loaded from the injected
 * repository. The toolbar also offers coupon redemption and, for premium members, a link to the
 * question-item screen. onCreate binds views, injects the repository, shows a progress bar and
 * subscribes to getShopProducts. Only when that list arrives does setupFragmentAdapter build the
 * pager, hide the progress bar and pick the starting tab from the "page" extra. onResume reapplies
 * the cached member through initMeData, which turns the first toolbar text on or off.
 */
package com.tortario.qanda.presenetation.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.popup.BasicInputDialog;
import com.tortario.domain.entity.shop.ShopProduct;
import com.tortario.qanda.R;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.data.repositoryImpl.ShopRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.notification.NotificationActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import java.util.List;

import javax.inject.Inject;

public class ShopActivity extends BaseAppCompatActivity {

    /**
     * Set by ShopActivity_MembersInjector when the shop component injects this activity in
     * onCreate; it is null before that and is used to load products and redeem coupons.
     */
    @Inject
    ShopRepositoryImpl shopRepository;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ShopActivity_ViewBinding.unbind, so they are package-private and null outside that window.
     */
    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * This id comes from the baseapp module's R class, not this app's R.
     */
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_text)
    TextView toolbarText;

    @BindView(R.id.toolbar_text_2)
    TextView toolbarText2;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stays null until the product list arrives, and is replaced each time setupFragmentAdapter
     * runs.
     */
    ShopFragmentAdapter mAdapter;

    /**
     * These are the values of the "page" extra that getStartIntent writes and setupFragmentAdapter
     * reads.
     */
    public static final String MEMBERSHIP_PLUS = "plus";
    public static final String MEMBERSHIP_GARNET= "garnet";

    /**
     * These are zero-based pager indices, and ViewPager clamps setCurrentItem to its range. For
     * example, with only two products, asking for page 3 lands on index 1.
     */
    public final static int MEMBERSHIP_PLUS_PAGE = 1; // plus 페이지
    public final static int GARNET_PAGE = 3; // 가넷 페이지
    public final static int REQUEST_PAY = 491;

    /**
     * Builds the back stack main, then notification, then shop. The last intent added is shown on
     * top, so Back from the shop goes to notifications and then to main.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context){

        Intent shop = new Intent(context, ShopActivity.class);
        Intent notification = new Intent(context, NotificationActivity.class);
        Intent main = new Intent(context, MainActivity.class);

        TaskStackBuilder mTaskStackBuilder = TaskStackBuilder.create(context);
        mTaskStackBuilder.addNextIntent(main);
        mTaskStackBuilder.addNextIntent(notification);
        mTaskStackBuilder.addNextIntent(shop);

        return mTaskStackBuilder;
    }

    /**
     * The "page" extra chooses the first tab shown; null or an unknown value leaves the pager on
     * tab 0.
     */
    public static Intent getStartIntent(Context context, String page) {

        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("page", page);
        return intent;
    }

    public final String TAG = "S3-1000";

    /**
     * Returns null if called before onCreate has run the injection.
     */
    public ShopRepositoryImpl getShopRepository() {
        return shopRepository;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Records the create time for Firebase Performance's app-start trace before the superclass
        // runs.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.shop.ShopActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.actv_shop);
        // Views must be bound before initToolbar uses them, and injection must come before the
        // getShopProducts call below.
        ButterKnife.bind(this);
        InjectorKt.getShopComponent().inject(this);

        // Hidden only in setupFragmentAdapter, once the product list has arrived.
        showQandaProgressbar();
        initToolbar(toolbar);

        // Kept in the inherited compositeDisposable. On error the throwable is only logged, and no
        // pager is built.
        compositeDisposable.add(
                shopRepository.getShopProducts()
                        .subscribe(
                                this::setupFragmentAdapter,
                                throwable -> {
                                    QandaLoggerKt.log(throwable);
                                }
                        )
        );
    }

    @Override
    public void initToolbar(Toolbar toolbar){
        super.initToolbar(toolbar);
        toolbarTitle.setText(R.string.activity_shop_title);
        toolbarText2.setText(R.string.activity_shop_toolbar_coupon);
        // Each click builds a new dialog. The entered text goes to useCoupon, and the dialog is
        // dismissed at once without waiting for the result.
        toolbarText2.setOnClickListener(i ->{
            BasicInputDialog basicInputDialog =
                    new BasicInputDialog(
                            this,
                            new DialogAnalyticHelperImpl("showEditTextDialog"));
            basicInputDialog.setCallback((message) -> {
                shopRepository.useCoupon(message)
                        .subscribe(couponResult -> {
                            // Shows the message from the coupon result, then marks the inherited
                            // cached member as stale through invalidateMe.
                            Snackbar.make(toolbarText, couponResult.getMessage(), Snackbar.LENGTH_SHORT).show();
                            meRepository.invalidateMe();
                        }, throwable -> {
                            QandaLoggerKt.log(throwable);
                            // Retry replays the click on toolbarText2, which opens a fresh empty
                            // dialog rather than resending the same code.
                            Snackbar.make(toolbarText, R.string.error_retry, Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.btn_retry, v -> toolbarText2.performClick())
                                    .show();
                        });
                basicInputDialog.dismiss();

            });
            basicInputDialog.setTitle(getString(R.string.dialog_shop_coupon_title));
            basicInputDialog.setMessage(getString(R.string.dialog_shop_coupon_message));
            basicInputDialog.setInputErrorMessage(getString(R.string.dialog_shop_coupon_positive));
            basicInputDialog.show();
        });
    }

    @Override
    protected void onResume() {

        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.shop.ShopActivity");
        super.onResume();
        // Runs on every resume, so the toolbar text follows whatever the inherited me holds at
        // that moment.
        initMeData(me);
    }

    @Override
    public void initMeData(CachedMe me) {

        super.initMeData(me);

        // Plus 회원이 아니라면
        if(me == null
                || me.getStudentProfile() == null
                || me.getStudentProfile().getNormalMembershipStatus() == null
                || me.getStudentProfile().getNormalMembershipStatus().getMembership() == null
                || !me.getStudentProfile().getNormalMembershipStatus().getMembership().isPremium()){

            // Guarded because the field is null until ButterKnife binds the views.
            if(toolbarText != null){
                toolbarText.setText("");
                toolbarText.setOnClickListener(null);
            }

        } else {

            if(toolbarText != null){
                toolbarText.setText(R.string.shop_add_question_item);
                toolbarText.setOnClickListener(view -> {
                    Intent startIntent = new Intent(this,ShopQuestionProductActivity.class);
                    startActivity(startIntent);

                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar Up arrow behaves like Back instead of navigating to a declared parent.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called once the repository emits the product list; it builds the tabs and selects the
     * starting page.
     */
    private void setupFragmentAdapter(List<ShopProduct> list) {

        mAdapter = new ShopFragmentAdapter(getSupportFragmentManager(),list);
        viewpager.setAdapter(mAdapter);

        // Keeps every page alive offscreen, so each product fragment is created once and not
        // destroyed while swiping; with 4 products the limit is 4.
        viewpager.setOffscreenPageLimit(viewpager.getAdapter().getCount());
        // Tab labels come from the adapter's getPageTitle, which is each product's title.
        tablayout.setupWithViewPager(viewpager);

        hideQandaProgressbar();

        // An explicit "page" extra wins: "garnet" selects tab 3, "plus" selects tab 1, and any
        // other string stays on tab 0.
        if(getIntent()!= null && getIntent().getStringExtra("page") != null) {
            String page =  getIntent().getStringExtra("page");
            if(page.equals(MEMBERSHIP_GARNET))
                viewpager.setCurrentItem(GARNET_PAGE);
            else if(page.equals(MEMBERSHIP_PLUS))
                viewpager.setCurrentItem(MEMBERSHIP_PLUS_PAGE);
        } else if(getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            Bundle bun = getIntent().getExtras();
            if(bun == null) return;
            if(bun.getString("page") != null) {
                String page = bun.getString("page");
                if(page.equals(MEMBERSHIP_GARNET))
                    viewpager.setCurrentItem(GARNET_PAGE);
            }
        }
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.shop.ShopActivity");
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Serves one ShopProductFragment for each ShopProduct. FragmentPagerAdapter keeps created
     * fragments in the FragmentManager and calls getItem only for a position that has no fragment
     * yet.
     */
    public class ShopFragmentAdapter extends FragmentPagerAdapter{

        /**
         * Must not be null, because getCount calls size() on it.
         */
        List<ShopProduct> list = null;

        public ShopFragmentAdapter(FragmentManager fm,List<ShopProduct> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getTitle();
        }
        @Override
        public Fragment getItem(int position) {
            return ShopProductFragment.newInstance(list.get(position));
        }
    }
}
