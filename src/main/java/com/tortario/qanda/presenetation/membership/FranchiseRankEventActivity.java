/*
 * Shows a screen with a toolbar and two tabs, one for events and one for personal rank, each
 * backed by its own fragment in a view pager. onCreate inflates the layout, binds the three view
 * fields, and then sets up the toolbar and the pager adapter. The tab layout takes its tabs and
 * titles from that adapter. The repository is filled by injection and exposed through a public
 * getter.
 */
package com.tortario.qanda.presenetation.membership;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.FranchiseRankRepositoryImpl;
import com.tortario.baseapp.baseV3.BaseActivityV3;
import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint(BaseActivityV3.class)
public class FranchiseRankEventActivity extends Hilt_FranchiseRankEventActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    WifiRankEventFragmentAdapter mAdapter;

    /**
     * Returns the field that injection fills; nothing in this class assigns it.
     */
    public FranchiseRankRepositoryImpl getFranchiseRepository() {
        return wifiRankEventRepository;
    }

    @Inject
    FranchiseRankRepositoryImpl wifiRankEventRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the onCreate time for the Firebase Performance app start trace before the base
        // class runs, keyed by this activity's fully qualified name.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.membership.FranchiseRankEventActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_wifi_rank_event);
        // Must run after setContentView, since binding looks the views up in the inflated layout;
        // setupToolbar and setupFragmentAdapter below rely on these fields.
        ButterKnife.bind(this);

        setupToolbar(toolbar);
        setupFragmentAdapter();
    }

    private void setupFragmentAdapter() {
        mAdapter = new WifiRankEventFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        // Uses the page count, which is 2, as the off-screen limit, so both pages stay alive and
        // switching tabs does not recreate either fragment's view.
        viewpager.setOffscreenPageLimit(viewpager.getAdapter().getCount());
        // Builds one tab per adapter page, titled by getPageTitle.
        tablayout.setupWithViewPager(viewpager);

    }

    /**
     * Declared as an inner (non-static) class so that getString resolves through the enclosing
     * activity.
     */
    public class WifiRankEventFragmentAdapter extends FragmentPagerAdapter {

        public WifiRankEventFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is the event tab, and every other position gets the personal rank title.
            if(position == 0){
                return getString(R.string.event);
            }
            return getString(R.string.personal_rank);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns a new fragment on each call; FragmentPagerAdapter calls this only when its
            // fragment manager holds no fragment for that position.
            if(i == 0){
                return new FranchiseEventNoticeFragment();
            }
            return new FranchisePersonalRankFragment();
        }

        @Override
        public int getCount() {
            // Must stay in step with getPageTitle and getItem, which treat any index other than 0
            // as the rank page.
            return 2;
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.membership.FranchiseRankEventActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.membership.FranchiseRankEventActivity");
        super.onStart();
    }
}
