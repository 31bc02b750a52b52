/*
 * Shows the franchise question ranking: the user's own count, the start date of the ranking period
 * and the list of ranked entries. initView starts three repository requests, reaches the
 * repository through the host activity each time, and collects the requests in one composite
 * disposable. onDestroyView unbinds the views and clears that disposable, which disposes any
 * request still running so its callback does not touch views that are gone. The fragment must be
 * hosted by FranchiseRankEventActivity.
 */
package com.tortario.qanda.presenetation.membership;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration;
import com.tortario.domain.entity.FranchisePersonalRank;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.FranchiseRankRepositoryImpl;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import io.reactivex.disposables.CompositeDisposable;
import java.text.SimpleDateFormat;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

public class FranchisePersonalRankFragment extends Fragment {

    /**
     * Created once per fragment instance and cleared, not disposed, in onDestroyView. It therefore
     * still accepts new requests when the view is created again.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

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
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // The three requests below are independent, so the order in which they finish does not
        // matter. Each logs its own failure.
        compositeDisposable.add(getFranchiseRankRepositoty().getMyRank()
                .filter(myRank -> !(myRank == null))
                .subscribe(myRank -> {
                    // For example, a count of 7 shows as "My Question Count : 7".
                    txtv_my_rank.setText(String.format("My Question Count : %d", myRank.getCount()));
                }, error -> {
                    QandaLoggerKt.log(error);
                })
        );

        compositeDisposable.add(getFranchiseRankRepositoty().getStartDate()
                .filter(startDate -> !(startDate == null))
                .subscribe(startDate -> {
                    // MM and dd pad the month and day to two digits, so March 5 gives 03 and 05
                    // within the pattern, shown after "From ".
                    txtv_date.setText(String.format("From %s",
                            new SimpleDateFormat("MM월 dd일").format(startDate.getStartDate())));
                }, error -> {
                    QandaLoggerKt.log(error);
                })
        );


        // The adapter starts with null data and is filled when the list request returns.
        mAdapter = new FranchisePersonalRankAdapter(getActivity(), null, Glide.with(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        compositeDisposable.add(getFranchiseRankRepositoty().getPersnalRankList()
                .subscribe(ranks -> {
                    // Rows are appended one at a time after any rows already in the adapter.
                    for (FranchisePersonalRank rank : ranks)
                        mAdapter.add(rank);
                }, error -> {
                    QandaLoggerKt.log(error);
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
        // Clearing after unbind disposes any request still pending from initView.
        compositeDisposable.clear();
    }

    FranchiseRankRepositoryImpl getFranchiseRankRepositoty() {
        // Throws ClassCastException under any other activity, and NullPointerException when called
        // while the fragment is detached.
        return ((FranchiseRankEventActivity)getActivity()).getFranchiseRepository();
    }
}
