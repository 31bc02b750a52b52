/*
 * Shows a paged list of teachers from the host activity's last-active paginator, keeping those who
 * accept targeted questions and marking the given teacher as selected. onCreateView binds the
 * views, reads teacherId and cuid, and builds the adapter and paginator. Loading starts in
 * onResume and the paginator is cleared in onPause, so each resume subscribes again. The
 * no-content callbacks are left empty, and the host must be a TargetTeacherActivity for the casts
 * to succeed.
 */
package com.tortario.qanda.presenetation.question;

import android.os.Bundle;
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
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.teacher.TeacherListAdapter;
import com.tortario.qanda.presenetation.teacher.TeacherListViewModel;

import java.util.List;

import javax.annotation.Nullable;

public class TargetRecentTeacherFragment extends BaseFragment {

    /**
     * Holds -1 unless the arguments carry a teacherId; passed to setSelectedTeacher.
     */
    int teacherId = -1;
    String cuid;

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.imgv_no_conent)
    ImageView noContentIcon;
    @BindView(R.id.txtv_no_content_title)
    TextView noContentTitle;
    @BindView(R.id.txtv_no_content_description)
    TextView noContextDescription;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;
    PaginatorBuilder builder;
    TeacherListAdapter teacherListAdapter;

    /**
     * The cuid is always kept. With a null teacherId its key is left out, so teacherId stays -1.
     */
    public static TargetRecentTeacherFragment newInstance(Integer teacherId, String cuid) {
        TargetRecentTeacherFragment fragment = new TargetRecentTeacherFragment();
        Bundle bundle = new Bundle();
        if (teacherId != null) {
            bundle.putInt("teacherId", teacherId);
        }
        bundle.putString("cuid", cuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_target_teacher_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            teacherId = getArguments().getInt("teacherId", -1);
            cuid = getArguments().getString("cuid");
        }

        // Only builds the adapter and paginator; subscribe is deferred to onResume, which runs
        // after this view exists.
        initPullToLoadView();
        return view;
    }

    /**
     * builder is set in onCreateView, so it is non-null by the first resume; each subscribe here
     * is matched by a clear in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        builder.subscribe();
    }

    /**
     * Sends only cuid, and an empty parameter set when cuid is null.
     */
    public QueryParam getQueryParam() {
        QueryParam queryParam = new QueryParam();
        if (cuid != null)
            queryParam.put("cuid", cuid);
        return queryParam;
    }

    private void initPullToLoadView() {
        ((TargetTeacherActivity)getActivity()).getUserRepository();

        teacherListAdapter = new TeacherListAdapter(getActivity(), mGlideRequests, null, new TeacherListAdapter.TeacherListCallBack() {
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
        // teacherId has been read before this call, so a missing argument selects -1.
        teacherListAdapter.setSelectedTeacher(teacherId);

        // A cuid starting with "SE" turns on the second flag; null or any other prefix passes
        // false, e.g. "SE7" gives (true, true).
        if (cuid != null && cuid.startsWith("SE"))
            teacherListAdapter.setNeedGarnet(true, true);
        else
            teacherListAdapter.setNeedGarnet(true, false);

        builder = new PaginatorBuilder<>(getActivity())
                .setQueryParam(getQueryParam())
                .setBaseRecyclerViewAdapter(teacherListAdapter)
                .setRecyclerView(recyclerView)
                .setRxPaginator(((TargetTeacherActivity)getActivity()).getLastActiveTeacherPaginator())
                .setPaginatorListener(new PaginatorListener<User>() {
                    @Override
                    public void addItems(@Nullable Integer page, List<User> items) {
                        // Users without a teacher profile, or whose profile does not accept
                        // targeted questions, are skipped; e.g. 5 users of which 2 qualify add 2
                        // rows.
                        for (User item : items) {
                            if (item.getTeacherProfile() != null && item.getTeacherProfile().getReceiveTargetedQuestion())
                                teacherListAdapter.add(new TeacherListViewModel(item));
                        }
                    }

                    // Both no-content callbacks do nothing, so the container keeps whatever
                    // visibility the layout gives it.
                    @Override
                    public void showNoContentView() {

                    }

                    @Override
                    public void hideNoContentView() {

                    }
                })
                .build();

        // A decoration is added each time the view is created, on the recycler view freshly
        // inflated for that view.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }

    @Override
    public void onPause() {
        // Clearing happens before super.onPause, pairing with the subscribe in onResume.
        builder.clear();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Only the views are unbound here; the paginator was already cleared in onPause.
        super.onDestroyView();
        unbinder.unbind();
    }
}
