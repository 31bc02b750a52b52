/*
 * Lists event notices page by page and opens a notice's detail screen when one is tapped. The view
 * setup builds the adapter and a paginator, which pulls pages from the repository held by the host
 * activity and appends each page to the adapter. Loading starts in onResume. onDestroyView unbinds
 * the views and clears the paginator. The fragment must be hosted by FranchiseRankEventActivity,
 * since the repository is reached through a cast of the activity.
 */
package com.tortario.qanda.presenetation.membership;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortario.baseapp.pagination.PaginatorBuilder;
import com.tortario.baseapp.pagination.PaginatorListener;
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration;
import com.tortario.domain.entity.EventNotice;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.FranchiseRankRepositoryImpl;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.tortario.event.presentation.ViewEventActivity;
import com.tortario.qanda.presenetation.notice.EventNoticeAdapter;

import java.util.List;

import javax.annotation.Nullable;

public class FranchiseEventNoticeFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;

    EventNoticeAdapter mAdapter;
    PaginatorBuilder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_franchise_event_notice, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        // The adapter starts with null data, so its rows come only from the paginator. A tap
        // passes the tapped notice's id under the extra key notice_id.
        mAdapter = new EventNoticeAdapter(getActivity(), null, notice -> {
            startActivity(new Intent(getActivity(), ViewEventActivity.class).putExtra("notice_id", notice.getId()));
        }, Glide.with(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        // Built in onCreateView, so builder already exists when onResume subscribes it and when
        // onDestroyView clears it.
        builder = new PaginatorBuilder<EventNotice>(getActivity())
                .setBaseRecyclerViewAdapter(mAdapter)
                .setRecyclerView(recyclerView)
                .setRxPaginator(getWifiRankEventRepositoryImpl().getStudentEventNoticePaginator())
                .setPaginatorListener(new PaginatorListener<EventNotice>() {
                    @Override
                    public void addItems(@Nullable Integer page, List<EventNotice> items) {
                        // Each loaded page is appended after the rows already in the adapter. The
                        // page number is not used.
                        mAdapter.add(items);
                    }

                    @Override
                    public void showNoContentView() {

                    }

                    @Override
                    public void hideNoContentView() {

                    }
                })
                .build();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the paginator is subscribed again each time the fragment
        // returns to the foreground.
        builder.subscribe();
    }

    public FranchiseRankRepositoryImpl getWifiRankEventRepositoryImpl() {
        // Throws ClassCastException if the fragment sits in any other activity, and
        // NullPointerException if called while the fragment is detached.
        return ((FranchiseRankEventActivity) getActivity()).getFranchiseRepository();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Runs after super.onDestroyView and unbind, releasing the paginator that was built
        // together with this view.
        builder.clear();
    }
}
