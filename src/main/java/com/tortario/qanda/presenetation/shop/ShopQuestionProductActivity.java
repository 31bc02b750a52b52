/*
 * Shows the question product shop. onCreate binds views, injects the shop repository, sets up the
 * toolbar, then loads the question product and places it in a ViewPager with exactly one
 * ShopProductFragment page. That fragment calls back into this activity for getShopRepository and
 * startActivityForResult. A static helper builds a back stack of the main screen, the notification
 * list and then this screen.
 */
package com.tortario.qanda.presenetation.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.domain.entity.shop.ShopProduct;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.ShopRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.notification.NotificationActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import javax.inject.Inject;

public class ShopQuestionProductActivity extends BaseAppCompatActivity {

    public final String TAG = "S3-5000";

    public static final int REQUEST_PAY = 4291;
    /*1. 상단 탭 레이아웃*/
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    ShopFragmentAdapter mAdapter;

    /**
     * Injected in onCreate. ShopProductFragment reaches it through getShopRepository to fetch
     * parent pay links and to place transfer orders.
     */
    @Inject
    ShopRepositoryImpl shopRepository;
    public ShopRepositoryImpl getShopRepository() {
        return shopRepository;
    }

    /**
     * Adds the main screen, the notification list and then this screen in that order, so Back from
     * here leads to notifications and then home; the caller still has to start the returned
     * builder.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        Intent forHome;

        Intent forShop = new Intent(context, ShopQuestionProductActivity.class);

        Intent forNotification = new Intent(context, NotificationActivity.class);

        forHome = new Intent(context, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(forHome);
        stackBuilder.addNextIntent(forNotification);
        stackBuilder.addNextIntent(forShop);
        return stackBuilder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The AppStartTrace calls in onCreate, onStart and onResume record this activity's
        // lifecycle times for Firebase Performance, each before the matching super call.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.shop.ShopQuestionProductActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_shop);
        ButterKnife.bind(this);

        // Injection must happen before initView, which subscribes on shopRepository right away.
        InjectorKt.getShopComponent().inject(this);

        initToolbar();
        initView();
    }

    private void initView() {
        // The tabs are hidden because there is only one page.
        tablayout.setVisibility(View.GONE);
        // The pager stays empty until this load succeeds; an error is only logged, and the screen
        // stays empty.
        compositeDisposable.add(shopRepository.getQuestionProduct()
                .subscribe(shopProduct -> {
                    setupFragmentAdapter(shopProduct);
                }, e -> {
                    ContextUtilsKt.setRestFirebaseLog(ShopQuestionProductActivity.this, "getQuestionProduct", e);
                    QandaLoggerKt.log(e);
                }));
    }

    private void setupFragmentAdapter(ShopProduct shopProduct) {
        mAdapter = new ShopFragmentAdapter(getSupportFragmentManager(), shopProduct);
        viewpager.setAdapter(mAdapter);
        // Keeps every page alive; the count here is always 1.
        viewpager.setOffscreenPageLimit(viewpager.getAdapter().getCount());
        tablayout.setupWithViewPager(viewpager);
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null right after setSupportActionBar has been given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);

        toolbarTitle.setText(R.string.shop_add_question_item);
        toolbarText.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like Back.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.shop.ShopQuestionProductActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.shop.ShopQuestionProductActivity");

        super.onStart();
    }

    /**
     * Single-page adapter: getCount is 1, and getItem builds a new ShopProductFragment for the
     * stored product whatever the position. FragmentPagerAdapter calls getItem only when the
     * FragmentManager does not yet hold a fragment for that page.
     */
    public class ShopFragmentAdapter extends FragmentPagerAdapter {

        ShopProduct product;

        public ShopFragmentAdapter(FragmentManager fm, ShopProduct product) {
            super(fm);
            this.product = product;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ShopProductFragment.newInstance(product);
            }
            return ShopProductFragment.newInstance(product);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
