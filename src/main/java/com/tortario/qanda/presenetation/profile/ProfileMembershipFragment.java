/*
 * Shows the signed-in account's membership, question credit and garnet balances in four lists.
 * onCreateView binds the views and builds one adapter per list. onResume reads the current account
 * from meRepository and passes it to initMeData, which empties the adapters and refills them with
 * view models built from the student profile and the garnet statuses. Both membership adapters get
 * the same listener behaviour: contact and shop taps start activities, and schedule cancellation
 * is handed to the hosting ProfileActivity's shop repository. onDestroyView releases the bindings
 * made in onCreateView.
 */
package com.tortario.qanda.presenetation.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.data.model.realmModel.membership.CachedGarnetStatus;
import com.tortario.qanda.data.model.realmModel.membership.CachedMembershipStatus;
import com.tortario.qanda.data.model.realmModel.membership.CachedQuestionCreditStatus;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.chat.ContactActivity;
import com.tortario.qanda.presenetation.membership.CreditInfoAdapter;
import com.tortario.qanda.presenetation.membership.CreditInfoViewModel;
import com.tortario.qanda.presenetation.membership.MembershipInfoAdapter;
import com.tortario.qanda.presenetation.membership.MembershipInfoViewModel;
import com.tortario.qanda.presenetation.shop.ShopActivity;

import io.reactivex.Completable;

import java.util.List;

public class ProfileMembershipFragment extends BaseFragment {

    @BindView(R.id.recv_question_credit_status)
    RecyclerView recvQuestionCreditStatus;
    @BindView(R.id.recv_garnet_membership_status)
    RecyclerView recvGarnetMembershipStatus;
    @BindView(R.id.recv_membership_status)
    RecyclerView recvMembershipStatus;
    @BindView(R.id.recv_expected_membership_status)
    RecyclerView recvExpectedMembershipStatus;

    /**
     * Shown in recvGarnetMembershipStatus as one row per garnet status, or as a single no-garnet
     * row.
     */
    CreditInfoAdapter garnetCreditInfoAdapter;
    /**
     * Lists the normal membership first when one exists, then one row per question credit status,
     * and falls back to a single no-credit row.
     */
    CreditInfoAdapter questionCreditInfoAdapter;
    /**
     * After initMeData with valid data it holds exactly one row: the current normal or scheduled
     * membership, or a no-membership row.
     */
    MembershipInfoAdapter membershipInfoAdapter;
    /**
     * Stays empty unless expected memberships exist; in that case a title row comes before one row
     * per expected status.
     */
    MembershipInfoAdapter expectedMembershipInfoAdapter;

    /**
     * Set in onCreateView and used in onDestroyView to drop the view references.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_profile_membership, container, false);
        // Binding must happen before initRecyclerView, which uses the bound RecyclerViews.
        unbinder = ButterKnife.bind(this, v);

        initRecyclerView();
        return v;
    }

    /**
     * Creates the four adapters with no initial items and attaches each one to its list with a
     * vertical LinearLayoutManager.
     */
    private void initRecyclerView() {
        questionCreditInfoAdapter = new CreditInfoAdapter(getActivity(), null);
        recvQuestionCreditStatus.setAdapter(questionCreditInfoAdapter);
        recvQuestionCreditStatus.setLayoutManager(new LinearLayoutManager(getActivity()));

        garnetCreditInfoAdapter = new CreditInfoAdapter(getActivity(), null);

        // The listener opens ContactActivity, or ShopActivity with the "plus" argument.
        // unSubscribeSchedule returns the Completable from the host's shop repository, so the
        // fragment must be hosted by a ProfileActivity or the cast throws ClassCastException.
        // meRepository.getMe() must be non-null here, because its id is read right away.
        membershipInfoAdapter = new MembershipInfoAdapter(getActivity(), null, new MembershipInfoAdapter.MembershipInfoListener() {

            @Override
            public void onContact() {
                Intent intent = ContactActivity.getStartIntent(getActivity());
                startActivity(intent);
            }

            @Override
            public void onShop() {
                Intent intent = ShopActivity.getStartIntent(getActivity(), "plus");
                startActivity(intent);
            }

            @Override
            public Completable unSubscribeSchedule(int scheduledMsId) {
                return ((ProfileActivity)getActivity()).getShopRepository().unSubscribeSchedule(scheduledMsId);
            }
        },
                meRepository.getMe().getId(),
                getChildFragmentManager()
                );

        // Same listener behaviour as above, used for the list of expected memberships.
        expectedMembershipInfoAdapter = new MembershipInfoAdapter(getActivity(), null, new MembershipInfoAdapter.MembershipInfoListener() {
            @Override
            public void onContact() {
                Intent intent = ContactActivity.getStartIntent(getActivity());
                startActivity(intent);
            }

            @Override
            public void onShop() {
                Intent intent = ShopActivity.getStartIntent(getActivity(), "plus");
                startActivity(intent);
            }

            @Override
            public Completable unSubscribeSchedule(int scheduledMsId) {
                return ((ProfileActivity)getActivity()).getShopRepository().unSubscribeSchedule(scheduledMsId);
            }
        },
                meRepository.getMe().getId(),
                getChildFragmentManager());

        recvMembershipStatus.setAdapter(membershipInfoAdapter);
        recvMembershipStatus.setLayoutManager(new LinearLayoutManager(getActivity()));

        recvExpectedMembershipStatus.setAdapter(expectedMembershipInfoAdapter);
        recvExpectedMembershipStatus.setLayoutManager(new LinearLayoutManager(getActivity()));

        recvGarnetMembershipStatus.setAdapter(garnetCreditInfoAdapter);
        recvGarnetMembershipStatus.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Rebuilds every list from meData; a null or no longer valid meData leaves the adapters as
     * they were.
     */
    @Override
    public void initMeData(CachedMe meData) {
        super.initMeData(meData);
        if (meData != null && meData.isValid()) {
            // All four adapters are emptied first, so repeated calls such as one on every onResume
            // do not duplicate rows.
            questionCreditInfoAdapter.clear();
            garnetCreditInfoAdapter.clear();
            membershipInfoAdapter.clear();
            expectedMembershipInfoAdapter.clear();

            if (meData.getStudentProfile() != null) {
                if(meData.getStudentProfile().getNormalMembershipStatus()!= null) {
                    // 일반 멤버쉽 상태값
                    CachedMembershipStatus membershipStatus = meData.getStudentProfile().getNormalMembershipStatus();
                    // A missing expiry date shows the no-expiry string instead of a formatted
                    // date.
                    String membershipExpiredAt = membershipStatus.getExpireAt() != null ?
                            DateUtilsKt.getKoreanStringMDT(membershipStatus.getExpireAt()) : getString(R.string.membership_no_expired_at);
                    // The membership's available question count uses the same template as question
                    // credits, because this entry is also added as the first question credit row.
                    String membershipAvailableCount = String.format(getString(R.string.membership_available_question_count), membershipStatus.getAvailableQuestionCount());

                    // 크레딧 카테고리 쪽에서도 멤버쉽 이용권 보여주기
                    questionCreditInfoAdapter.add(new CreditInfoViewModel(membershipExpiredAt, membershipAvailableCount));

                    // 멤버쉽 카테고리 쪽에서 보여주기
                    if(membershipStatus.getMembership().isScheduledProduct()){
                        // Scheduled products get their own view type; every other membership is
                        // shown as a normal one.
                        membershipInfoAdapter.add(new MembershipInfoViewModel(MembershipInfoViewModel.SCHEDULED_MEMBERSHIP, null, membershipStatus));
                    } else {
                        membershipInfoAdapter.add(new MembershipInfoViewModel(MembershipInfoViewModel.NORMAL_MEMBERSHIIP, null, membershipStatus));
                    }

                    // 예약멤버쉽
                    List<CachedMembershipStatus> expectedMembershipList = meData.getStudentProfile().getExpectedNormalMembershipStatuses();
                    // Expected memberships are read only when a normal membership exists; for
                    // example, two expected statuses produce three rows, a title and two entries.
                    if(expectedMembershipList != null && expectedMembershipList.size() > 0) {
                        expectedMembershipInfoAdapter.add(new MembershipInfoViewModel(MembershipInfoViewModel.TITLE, getString(R.string.target_expected_membership_status), null));
                        for(CachedMembershipStatus expectedMembershipStatus : meData.getStudentProfile().getExpectedNormalMembershipStatuses()) {
                            expectedMembershipInfoAdapter.add(new MembershipInfoViewModel(MembershipInfoViewModel.EXPECTED_MEMBERSHIIP, null, expectedMembershipStatus));
                        }
                    }

                } else {
                    // Without a normal membership the membership list gets a single no-membership
                    // row and the expected list stays empty.
                    membershipInfoAdapter.add(new MembershipInfoViewModel(MembershipInfoViewModel.NO_MEMBERSHIP,null, null));
                }

                if(meData.getStudentProfile().getQuestionCreditStatus() != null) {
                    // 질문권
                    for(CachedQuestionCreditStatus questionCreditStatus : meData.getStudentProfile().getQuestionCreditStatus()){
                        // Each credit shows its expiry, or the second no-expiry string, together
                        // with its remaining count.
                        String questionCreditExpiredAt = questionCreditStatus.getExpireAt() != null ?
                                DateUtilsKt.getKoreanStringMDT(questionCreditStatus.getExpireAt()) : getString(R.string.membership_no_expired_at_2);
                        String questionCreditstatus = String.format(getString(R.string.membership_available_question_count), questionCreditStatus.getRemainingCount());
                        questionCreditInfoAdapter.add(new CreditInfoViewModel(questionCreditExpiredAt, questionCreditstatus));
                    }
                }

                // count가 0이라면 없음 처리
                if(questionCreditInfoAdapter.getItemCount() == 0) {
                    // Reached only when there is neither a normal membership nor any credit
                    // status; one membership plus two credits gives three rows and skips this.
                    questionCreditInfoAdapter.add(new CreditInfoViewModel(getString(R.string.no_question_credit), null));
                }
            } else {
                // Without a student profile each list gets its placeholder row, and the expected
                // list stays empty.
                questionCreditInfoAdapter.add(new CreditInfoViewModel(getString(R.string.no_question_credit), null));
                garnetCreditInfoAdapter.add(new CreditInfoViewModel(getString(R.string.no_garnet), null));
                membershipInfoAdapter.add(new MembershipInfoViewModel(MembershipInfoViewModel.NO_MEMBERSHIP, null, null));
            }

            // 가넷 개수
            garnetCreditInfoAdapter.clear();
            // The garnet adapter was emptied just above and is refilled only from this list, so
            // its rows depend on meData.getGarnetStatus() alone, whichever branch ran before.
            List<CachedGarnetStatus> garnetList = meData.getGarnetStatus();
            if(garnetList != null && garnetList.size() > 0) {
                for (CachedGarnetStatus garnetStatus : garnetList) {
                    String garnetExpiredAt = garnetStatus.getExpireAt() != null ?
                            DateUtilsKt.getKoreanStringMDT(garnetStatus.getExpireAt()) : getString(R.string.garnet_no_expired_at);
                    String garnetAvailableCount = String.format(getString(R.string.garnet_available_count), garnetStatus.getRemainingCount());
                    garnetCreditInfoAdapter.add(new CreditInfoViewModel(garnetExpiredAt, garnetAvailableCount));
                }
            } else {
                // A null or empty garnet list shows one no-garnet row.
                garnetCreditInfoAdapter.add(new CreditInfoViewModel(getString(R.string.no_garnet), null));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The account is read again on each resume, so the lists reflect its current state.
        CachedMe me = meRepository.getMe();
        initMeData(me);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView fields; a second call on the same unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
