package com.tortario.qanda.presenetation.membership;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.entity.FranchisePersonalRank;
import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.repositoryImpl.FranchiseRankRepositoryImpl;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

/**
 * Shows the user's own question count, the ranking start date and the personal rank list. The host
 * must be a FranchiseRankEventActivity.
 */
public class FranchisePersonalRankFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtv_date)
    TextView txtv_date;
    @BindView(R.id.txtv_my_rank)
    TextView txtv_my_rank;

    Unbinder unbinder;

    FranchisePersonalRankAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_franchise_rank, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // The three requests below are independent, so the order in which they finish does not
        // matter. Each logs failures under its own tag.
        compositeDisposable.add(getFranchiseRankRepositoty().getMyRank()
                .filter(myRank -> !(myRank == null))
                .subscribe(myRank -> {
                    // For example, a count of 12 shows "My Question Count : 12".
                    txtv_my_rank.setText(String.format("My Question Count : %d", myRank.getCount()));
                }, error -> {
                    QandaLoggerKt.log(error);
                    ContextUtilsKt.setRestFirebaseLog(getActivity(), "FranchisePersonalMyRank", error);
                })
        );

        compositeDisposable.add(getFranchiseRankRepositoty().getStartDate()
                .filter(startDate -> !(startDate == null))
                .subscribe(startDate -> {
                    txtv_date.setText(String.format("From %s",
                            DateUtilsKt.getKoreanStringMD(startDate.getStartDate())));
                }, error -> {
                    QandaLoggerKt.log(error);
                    ContextUtilsKt.setRestFirebaseLog(getActivity(), "FranchisePersonalStartDate", error);
                })
        );


        // The adapter starts empty. Rows come only from the list request below.
        mAdapter = new FranchisePersonalRankAdapter(getActivity(), null, mGlideRequests);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        compositeDisposable.add(getFranchiseRankRepositoty().getPersnalRankList()
                .subscribe(ranks -> {
                    // Rows are appended one at a time, after anything already in the adapter.
                    for (FranchisePersonalRank rank : ranks)
                        mAdapter.add(rank);
                }, error -> {
                    QandaLoggerKt.log(error);
                    ContextUtilsKt.setRestFirebaseLog(getActivity(), "FranchisePersonalRankList", error);
                })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    FranchiseRankRepositoryImpl getFranchiseRankRepositoty() {
        // Throws ClassCastException under any other host activity.
        return ((FranchiseRankEventActivity)getActivity()).getFranchiseRepository();
    }
}
