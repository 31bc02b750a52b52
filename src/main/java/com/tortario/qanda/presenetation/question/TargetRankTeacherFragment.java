/*
 * Shows a paged list of teachers from the ranking paginator of the host activity, keeping only
 * those who accept targeted questions, and marks the teacher passed in as selected. onCreateView
 * binds the views, reads teacherId and cuid from the arguments, builds the adapter, then builds
 * the paginator around that adapter and recycler view and subscribes it. The paginator listener
 * fills the adapter and toggles the no-content panel, and onDestroyView clears the paginator and
 * unbinds the views. The host must be a TargetTeacherActivity, since the click callbacks and the
 * paginator source cast getActivity() to it.
 */
package com.tortario.qanda.presenetation.question;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortario.baseapp.pagination.PaginatorBuilder;
import com.tortario.baseapp.pagination.PaginatorListener;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.user.TotalRanking;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.teacher.TeacherListAdapter;
import com.tortario.qanda.presenetation.teacher.TeacherListViewModel;

import java.util.List;

import javax.annotation.Nullable;

public class TargetRankTeacherFragment extends BaseFragment {

    public final String TAG = "S2-1100-A";

    /**
     * Stays -1 when the arguments are missing or lack the key; the value goes to
     * setSelectedTeacher.
     */
    int teacherId = -1;
    String cuid;

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.imgv_no_conent)
    ImageView imgvNoConent;
    @BindView(R.id.txtv_no_content_title)
    TextView txtvNoContentTitle;
    @BindView(R.id.txtv_no_content_description)
    TextView txtvNoContentDescription;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;
    PaginatorBuilder builder;

    TeacherListAdapter mAdapter;

    /**
     * Both values go into the arguments bundle, so Android keeps them when it recreates the
     * fragment, and onCreateView reads them back.
     */
    public static TargetRankTeacherFragment newInstance(int teacherId, String cuid) {
        TargetRankTeacherFragment fragment = new TargetRankTeacherFragment();
        Bundle args = new Bundle();
        args.putInt("teacherId", teacherId);
        args.putString("cuid", cuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_target_teacher_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Arguments are read before initRecyclerView and initPaginator because both use cuid, and
        // the adapter uses teacherId.
        if (getArguments() != null) {
            teacherId = getArguments().getInt("teacherId", -1);
            cuid = getArguments().getString("cuid");
        }
        // Order matters: the paginator is given mAdapter and recyclerView, so both must exist
        // first, and subscribe needs builder, which only initPaginator assigns.
        initRecyclerView();
        initPaginator();
        builder.subscribe();
        return view;
    }

    private void initRecyclerView() {
        // A header click does nothing; a button click passes the row's user to
        // onTargetTeacherClick on the host, and a user click opens the host's profile dialog.
        mAdapter = new TeacherListAdapter(getActivity(), mGlideRequests, null, new TeacherListAdapter.TeacherListCallBack() {
            @Override
            public void onHeaderClick(TeacherListViewModel model) {

            }

            @Override
            public void onButtonClick(TeacherListViewModel model) {
                ((TargetTeacherActivity)getActivity()).onTargetTeacherClick(model.user);
            }

            @Override
            public void onUserClick(User user) {
                ((TargetTeacherActivity)getActivity()).showTeacherProfileDialog(user);
            }
        }, getString(R.string.btn_ask_target_question));

        // Only a cuid starting with "SE" sets the second flag; a null cuid takes the else branch,
        // e.g. "SE12" gives (true, true) and "X1" gives (true, false).
        if (cuid != null && cuid.startsWith("SE"))
            mAdapter.setNeedGarnet(true, true);
        else
            mAdapter.setNeedGarnet(true, false);

        mAdapter.setSelectedTeacher(teacherId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }


    /**
     * Always sends the "total" key; cuid is added only when present, so a null cuid sends just the
     * key.
     */
    private QueryParam getQueryParam() {
        QueryParam param = new QueryParam();
        param.put("key", "total");
        if (cuid != null)
            param.put("cuid", cuid);
        return param;
    }

    private void initPaginator() {
        builder = new PaginatorBuilder<>(getActivity())
                .setQueryParam(getQueryParam())
                .setBaseRecyclerViewAdapter(mAdapter)
                .setRecyclerView(recyclerView)
                .setRxPaginator(((TargetTeacherActivity)getActivity()).getRankingTeacherRepository().getRankingTeacherPaginator())
                .setPaginatorListener(new PaginatorListener<TotalRanking>() {
                    @Override
                    public void addItems(@Nullable Integer page, List<TotalRanking> items) {
                        // Only rankings whose user has a teacher profile that accepts targeted
                        // questions become rows; e.g. a page of 10 items with 3 such users adds 3
                        // rows.
                        for (TotalRanking item : items) {
                            if (item.getUser().getTeacherProfile() != null && item.getUser().getTeacherProfile().getReceiveTargetedQuestion()) {
                                mAdapter.add(new TeacherListViewModel(item.getUser()));
                            }
                        }
                    }

                    @Override
                    public void showNoContentView() {
                        // Shows the panel with the rank-specific image and texts;
                        // hideNoContentView hides it again.
                        container.setVisibility(View.VISIBLE);
                        imgvNoConent.setImageResource(R.drawable.nogifticonemo);
                        txtvNoContentTitle.setText(R.string.no_content_rank_teacher);
                        txtvNoContentDescription.setText(R.string.no_content_rank_teacher_description);
                    }

                    @Override
                    public void hideNoContentView() {
                        container.setVisibility(View.GONE);
                    }
                })
                .build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // builder.clear runs before unbind, while recyclerView and the panel views are still
        // assigned.
        builder.clear();
        unbinder.unbind();
    }
}
