/*
 * Lists the teachers the user has liked who accept targeted questions, so that one can be picked
 * as the target of a question. Each teacher from getLikeTeacherList(cuid) is filtered and added to
 * TeacherListAdapter as it arrives. On completion, an empty list switches on the no-content view.
 * Row taps go back to the host, which must be TargetTeacherActivity, because the fragment casts to
 * it for clicks and for its SelectStatusRepositoryImpl.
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

import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.teacher.TeacherListAdapter;
import com.tortario.qanda.presenetation.teacher.TeacherListViewModel;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

public class TargetLikeTeacherFragment extends BaseFragment{
    /**
     * Passed to getLikeTeacherList; its prefix also chooses the setNeedGarnet flags.
     */
    String cuid;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.imgv_no_conent)
    ImageView imgvNoConent;
    @BindView(R.id.txtv_no_content_title)
    TextView txtvNoContentTitle;
    @BindView(R.id.txtv_no_content_description)
    TextView txtvNoContentDescription;

    Unbinder unbinder;
    TeacherListAdapter mAdapter;

    /**
     * Stays -1 when no teacher id was given, and is passed to setSelectedTeacher.
     */
    int teacherId = -1;

    public static TargetLikeTeacherFragment newInstance(Integer teacherId, String cuid){
        TargetLikeTeacherFragment fragment = new TargetLikeTeacherFragment();
        // cuid is always kept; a null teacherId leaves its key out, so it reads back as -1.
        Bundle bundle = new Bundle();
        if(teacherId != null){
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

        // Arguments are read before initRecyclerView and loadLikeTeacherList, because both use
        // teacherId and cuid.
        if(getArguments()!=null){
            teacherId = getArguments().getInt("teacherId", -1);
            cuid = getArguments().getString("cuid");
        }
        initRecyclerView();
        loadLikeTeacherList();
        return view;
    }

    private void initRecyclerView(){
        // onUserClick shows the teacher's profile dialog, and onButtonClick picks that teacher as
        // the target, both through the activity. Header clicks do nothing.
        mAdapter = new TeacherListAdapter(getActivity(), mGlideRequests, null, new TeacherListAdapter.TeacherListCallBack() {
            @Override
            public void onUserClick(User user) {
                ((TargetTeacherActivity)getActivity()).showTeacherProfileDialog(user);
            }

            @Override
            public void onButtonClick(TeacherListViewModel teacherListViewModel) {
                ((TargetTeacherActivity)getActivity()).onTargetTeacherClick(teacherListViewModel.user);
            }

            @Override
            public void onHeaderClick(TeacherListViewModel teacherListViewModel) {

            }
        }, getString(R.string.btn_ask_target_question));
        mAdapter.setSelectedTeacher(teacherId);
        // A cuid starting with SE sets the second setNeedGarnet flag to true. Any other cuid, null
        // included, sets it to false, and the first flag is true in both cases.
        if(cuid != null && cuid.startsWith("SE")){
            mAdapter.setNeedGarnet(true, true);
        }
        else {
            mAdapter.setNeedGarnet(true, false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }

    public void loadLikeTeacherList(){
        // Clearing first keeps a reload from duplicating rows.
        mAdapter.clear();
        SelectStatusRepositoryImpl selectStatusRepository = ((TargetTeacherActivity)getActivity()).getSelectStatusRepository();
        compositeDisposable.add(selectStatusRepository.getLikeTeacherList(cuid)
                .subscribe(teacher ->{
                    // Teachers with no profile, or whose profile does not receive targeted
                    // questions, are skipped. The empty view can therefore appear even when the
                    // repository returned teachers.
                    if(teacher.getTeacherProfile() != null && teacher.getTeacherProfile().getReceiveTargetedQuestion()){
                        TeacherListViewModel teacherListViewModel = new TeacherListViewModel(teacher);
                        mAdapter.add(teacherListViewModel);
                    }
                }, t -> QandaLoggerKt.log(t), () -> {
                    if(mAdapter.getItemCount() == 0){
                        // Only the image and the title are set; the description view keeps what
                        // the layout gives it.
                        container.setVisibility(View.VISIBLE);
                        imgvNoConent.setImageResource(R.drawable.nogifticonemo);
                        txtvNoContentTitle.setText(R.string.no_content_like_teacher);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView.
        unbinder.unbind();
    }
}
