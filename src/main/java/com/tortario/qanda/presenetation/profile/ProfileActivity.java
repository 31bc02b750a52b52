/*
 * Hosts a two-tab profile screen: the page at position 0 edits the user's profile and the page at
 * position 1 lists membership status. onCreate binds views, injects the shop repository, wires the
 * ViewPager to the tabs and then opens the tab named by the "page" extra. The activity holds the
 * edit page as one fragment instance, so onBackPressed can ask it about unsaved changes before
 * leaving. Static helpers build back stacks of the main, notification and profile screens,
 * optionally aimed at one tab.
 */
package com.tortario.qanda.presenetation.profile;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.ShopRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.notification.NotificationActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;

import javax.inject.Inject;

public class ProfileActivity extends BaseAppCompatActivity {
    /**
     * Starts at 0, the fix page, and stays there unless the intent names a known page.
     */
    int defaultPage = 0;
    /**
     * Created with the activity and returned by the adapter for position 0, so the back-press
     * check and the pager refer to the same object.
     */
    private ProfileFixFragment profileFixFragment = new ProfileFixFragment();

    @Override
    protected void onResume() {
        // Each lifecycle hook reports its timestamp to Firebase Performance before running the
        // base logic.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.profile.ProfileActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.profile.ProfileActivity");
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.profile.ProfileActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_wifi_rank_event);
        ButterKnife.bind(this);
        InjectorKt.getShopComponent().inject(this);

        initToolbar(toolbar);
        setupFragmentAdapter();

        // Deep links carry the page as a string inside the extras bundle, which is read only when
        // is_deep_link_flag is true; otherwise a plain "page" string extra is read. For example,
        // "membership" selects page 1, "fix" selects page 0, and any other value leaves the
        // default 0.
        if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            Bundle data = getIntent().getExtras();
            if (data != null && data.getString("page") != null) {
                String type = data.getString("page");
                if (type.equals("membership")) {
                    defaultPage = MEMBERSHIP_PAGE;
                } else if (type.equals("fix")) {
                    defaultPage = FIX_PAGE;
                }
            }
        } else if (getIntent().getStringExtra("page") != null) {
            String type = getIntent().getStringExtra("page");
            if (type.equals("membership")) {
                defaultPage = MEMBERSHIP_PAGE;
            } else if (type.equals("fix")) {
                defaultPage = FIX_PAGE;
            }
        }

        // Runs after the adapter is set, so the requested index exists.
        viewpager.setCurrentItem(defaultPage);
    }

    private void setupFragmentAdapter() {
        mAdapter = new ProfileFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        // A limit equal to the page count, 2, keeps both fragments alive, so edits on the fix page
        // survive swiping to the other tab.
        viewpager.setOffscreenPageLimit(viewpager.getAdapter().getCount());

        // Called after setAdapter so that the tab labels come from getPageTitle.
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits a confirmation dialog appears: yes dismisses it and finishes the
        // activity, no only closes it. Without edits, normal back handling runs.
        if (profileFixFragment != null && profileFixFragment.isChanged()) {
            BasicDialog dialog = new BasicDialog(this, new DialogAnalyticHelperImpl(this, getClass().getSimpleName() + "_onBackPressed"));
            dialog.setMessage(getString(R.string.alert_cancel_modify_profile));
            dialog.setPositiveButton(getString(R.string.btn_yes), v -> {
                dialog.dismiss();
                finish();
            });
            dialog.setNegativeButton(getString(R.string.btn_no), v -> {
                dialog.dismiss();
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Intents are added from bottom to top, so back from the profile screen returns to
     * notifications and then to the main screen.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        Intent profileIntent = new Intent(context, ProfileActivity.class);
        Intent notiIntent = new Intent(context, NotificationActivity.class);
        Intent mainIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder intents = TaskStackBuilder.create(context);
        intents.addNextIntent(mainIntent);
        intents.addNextIntent(notiIntent);
        intents.addNextIntent(profileIntent);

        return intents;
    }

    public static TaskStackBuilder intentForTaskStackBuilderMethods2(Context context) {
        Intent profileIntent = new Intent(context, ProfileActivity.class);
        // Same stack, with the profile screen opening on the membership tab.
        profileIntent.putExtra("page", "membership");
        Intent notiIntent = new Intent(context, NotificationActivity.class);
        Intent mainIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder intents = TaskStackBuilder.create(context);
        intents.addNextIntent(mainIntent);
        intents.addNextIntent(notiIntent);
        intents.addNextIntent(profileIntent);

        return intents;
    }

    public static TaskStackBuilder intentForTaskStackBuilderMethods3(Context context) {
        Intent profileIntent = new Intent(context, ProfileActivity.class);
        // Same stack, with the profile screen opening on the fix tab.
        profileIntent.putExtra("page", "fix");
        Intent notiIntent = new Intent(context, NotificationActivity.class);
        Intent mainIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder intents = TaskStackBuilder.create(context);
        intents.addNextIntent(mainIntent);
        intents.addNextIntent(notiIntent);
        intents.addNextIntent(profileIntent);

        return intents;
    }

    @Inject
    ShopRepositoryImpl shopRepository;

    /**
     * Returns the injected repository; it is null until the injection in onCreate has run.
     */
    public ShopRepositoryImpl getShopRepository() {
        return shopRepository;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    ProfileFragmentAdapter mAdapter;

    /**
     * Tab positions used by both the intent parsing and the adapter; any position other than 1
     * maps to the fix page.
     */
    final int MEMBERSHIP_PAGE = 1;
    final int FIX_PAGE = 0;

    public class ProfileFragmentAdapter extends FragmentPagerAdapter {
        public ProfileFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 1 gets the membership title; every other position gets the profile
            // title.
            if (position == MEMBERSHIP_PAGE) {
                return getString(R.string.membership_list_status);
            } else {
                return getString(R.string.myProfile);
            }
        }

        @Override
        public Fragment getItem(int position) {

            // Position 1 gets a new membership fragment on each call, while other positions return
            // the shared profileFixFragment.
            if (position == MEMBERSHIP_PAGE) {
                return new ProfileMembershipFragment();
            } else {
                return profileFixFragment;
            }

        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
