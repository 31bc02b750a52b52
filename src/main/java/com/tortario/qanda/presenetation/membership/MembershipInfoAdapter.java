/*
 * Shows a user's membership state as a RecyclerView list whose rows come from
 * MembershipInfoViewModel items, each with a type that picks one of five row layouts.
 * getItemViewType returns the item's type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts the holder back by the same type and calls its bind. Row
 * buttons report through MembershipInfoListener. The no-membership row builds a fragment pager
 * with the shared FragmentManager, and the scheduled row can cancel a subscription using the
 * adapter-wide id.
 */
package com.tortario.qanda.presenetation.membership;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.InkPageIndicator;
import com.tortario.baseapp.view.LazySetupViewPager;
import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.presenetation.popup.InnerFragmentAdapter;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Completable;

import java.util.List;

public class MembershipInfoAdapter extends BaseRecyclerViewAdapter<MembershipInfoViewModel, RecyclerView.ViewHolder> {

    /**
     * Passed unchanged to unSubscribeSchedule. It belongs to the adapter, not to an item, so every
     * scheduled row cancels with the same id.
     */
    int id;
    MembershipInfoAdapter.MembershipInfoListener listener;
    /**
     * Used only to build the no-membership row's fragment pager adapter.
     */
    FragmentManager fm;

    /**
     * Callbacks for row buttons. unSubscribeSchedule returns a Completable that the scheduled row
     * subscribes to itself, so an implementation only builds the request.
     */
    public interface MembershipInfoListener {
        void onShop();
        void onContact();
        Completable unSubscribeSchedule(int id);
    }

    public MembershipInfoAdapter(Context mContext, List<MembershipInfoViewModel> mItems, MembershipInfoAdapter.MembershipInfoListener listener, int id, FragmentManager fm) {
        super(mContext, mItems);
        this.listener = listener;
        this.id = id;
        this.fm = fm;
    }

    /**
     * viewType is the value from getItemViewType, one of the MembershipInfoViewModel type
     * constants. Each branch inflates against parent without attaching, as RecyclerView requires.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MembershipInfoViewModel.NO_MEMBERSHIP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_no_membership, parent, false);
            return new MembershipInfoAdapter.NoContentViewHolder(view);
        } else if (viewType == MembershipInfoViewModel.SCHEDULED_MEMBERSHIP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_membership, parent, false);
            return new MembershipInfoAdapter.ScheduleMembershipViewHolder(view);
        } else if (viewType == MembershipInfoViewModel.NORMAL_MEMBERSHIIP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_normal_membership, parent, false);
            return new MembershipInfoAdapter.NormalMembershipViewHolder(view);
        } else if (viewType == MembershipInfoViewModel.EXPECTED_MEMBERSHIIP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_expected_membership, parent, false);
            return new MembershipInfoAdapter.ExpectedMembershipViewHolder(view);
        } else if (viewType == MembershipInfoViewModel.TITLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_normal_membership_title, parent, false);
            return new MembershipInfoAdapter.TitleViewHolder(view);
        } else {
            // Type values outside 0 to 4 reach this branch.
            return new BaseMembershipInfoViewHolder(null);
        }
    }

    /**
     * Common base for the five row holders; it adds no state.
     */
    public class BaseMembershipInfoViewHolder extends RecyclerView.ViewHolder {
        public BaseMembershipInfoViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Each cast holds only because the holder was created from the same type in
     * onCreateViewHolder. An item whose type changes after its holder exists would fail the cast.
     * Types with no branch are left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parent, int position) {
        // The position indexes mItems directly, so the list must not change without notifying the
        // adapter.
        MembershipInfoViewModel viewModel = mItems.get(position);
        if (viewModel.getType() == MembershipInfoViewModel.NO_MEMBERSHIP) {
            ((MembershipInfoAdapter.NoContentViewHolder) parent).bind(viewModel);
        } else if (viewModel.getType() == MembershipInfoViewModel.SCHEDULED_MEMBERSHIP) {
            ((MembershipInfoAdapter.ScheduleMembershipViewHolder) parent).bind(viewModel);
        } else if (viewModel.getType() == MembershipInfoViewModel.NORMAL_MEMBERSHIIP) {
            ((MembershipInfoAdapter.NormalMembershipViewHolder) parent).bind(viewModel);
        } else if (viewModel.getType() == MembershipInfoViewModel.EXPECTED_MEMBERSHIIP) {
            ((MembershipInfoAdapter.ExpectedMembershipViewHolder) parent).bind(viewModel);
        } else if (viewModel.getType() == MembershipInfoViewModel.TITLE) {
            ((MembershipInfoAdapter.TitleViewHolder) parent).bind(viewModel);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item built with type 1 yields view type 1, which onCreateViewHolder maps to
        // item_schedule_membership.
        return mItems.get(position).getType();
    }


    /**
     * Row for users with no membership: a swipeable pager of fragments with a page indicator and a
     * shop button.
     */
    public class NoContentViewHolder extends BaseMembershipInfoViewHolder {
        @BindView(R.id.viewpager)
        LazySetupViewPager pager;
        @BindView(R.id.indicator)
        InkPageIndicator indicator;
        @BindView(R.id.btn_shop)
        CButton btn_shop;
        /**
         * Recreated each time the pager callback runs.
         */
        InnerFragmentAdapter adapter;
        View view;
        public NoContentViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class, which must
            // happen before bind uses them.
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }

        /**
         * The view model is not read. The row's content comes entirely from InnerFragmentAdapter.
         */
        public void bind(MembershipInfoViewModel viewModel) {
            // Pager setup is handed to LazySetupViewPager as a callback instead of being done
            // here.
            pager.setCallback(() -> {
                adapter = new InnerFragmentAdapter(fm, mContext);
                pager.setAdapter(adapter);
                // Keeps every page alive off screen. With 3 pages the limit is 3, so no fragment
                // is destroyed while swiping.
                pager.setOffscreenPageLimit(adapter.getCount());
                // Attached after the adapter is set so that the indicator can read the page count.
                indicator.setViewPager(pager);
            });

            // DebouncingOnClickListener filters rapid repeat taps, so onShop is not fired twice by
            // one double tap.
            btn_shop.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    listener.onShop();
                }
            });

        }
    }

    /**
     * Row for a membership with a scheduled subscription. It shows dates and offers cancellation
     * until the schedule is canceled.
     */
    public class ScheduleMembershipViewHolder extends BaseMembershipInfoViewHolder {
        @BindView(R.id.txtv_title)
        TextView txtv_title;
        @BindView(R.id.txtv_created_at)
        TextView txtv_created_at;
        @BindView(R.id.txtv_expected_at)
        TextView txtv_expected_at;
        @BindView(R.id.txtv_expired_at)
        TextView txtv_expired_at;
        @BindView(R.id.btn_subscribe_cancel)
        CButton btn_subscribe_cancel;
        View view;
        public ScheduleMembershipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }

        /**
         * All dates are formatted with getKoreanStringMD from the cached membership status, so
         * getMembershipStatus must not be null for this type.
         */
        public void bind(MembershipInfoViewModel viewModel) {
            txtv_title.setText(viewModel.getMembershipStatus().getMembership().getDescription());
            txtv_expired_at.setText(DateUtilsKt.getKoreanStringMD(viewModel.getMembershipStatus().getExpireAt()));
            txtv_created_at.setText(DateUtilsKt.getKoreanStringMD(viewModel.getMembershipStatus().getCreatedAt()));
            // Both branches set visibility explicitly because a recycled holder may still carry
            // GONE from a previously bound canceled row.
            if(viewModel.getMembershipStatus().isScheduleCanceled()) {
                btn_subscribe_cancel.setVisibility(View.GONE);
                txtv_expected_at.setVisibility(View.GONE);
            } else {
                btn_subscribe_cancel.setVisibility(View.VISIBLE);
                txtv_expected_at.setVisibility(View.VISIBLE);
                // The text comes from getExpireAt, the same value shown in txtv_expired_at.
                txtv_expected_at.setText(DateUtilsKt.getKoreanStringMD(viewModel.getMembershipStatus().getExpireAt()));
            }

            btn_subscribe_cancel.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // Each click builds a fresh dialog. Its analytics helper is tagged with the
                    // adapter's simple class name plus _cancelSubscribe.
                    BasicDialog dialog = new BasicDialog(mContext, new DialogAnalyticHelperImpl(mContext, MembershipInfoAdapter.class.getSimpleName() + "_cancelSubscribe"));
                    dialog.setMessage(mContext.getResources().getString(R.string.membership_subscription_benefit));
                    dialog.setPositiveButton(mContext.getResources().getString(R.string.membership_cancel_dialog_ok), view1 -> {
                        // The click event is logged before the request, so it is recorded even
                        // when cancellation fails.
                        ContextUtilsKt.sendClickEvent(mContext, mContext.getString(R.string.membership_cancel_dialog_ok),"cancelSubscribe");
                        // Subscribing starts the request. The success block updates views, so the
                        // Completable must complete on the main thread.
                        listener.unSubscribeSchedule(id)
                                .subscribe(()->{
                                    ContextUtilsKt.showToastMessage(mContext, R.string.membership_subscription_cancel_ok);
                                    // Hides the cancel UI on this row directly rather than waiting
                                    // for the list to be rebuilt, then calls invalidateMe on the
                                    // shared me repository.
                                    txtv_expected_at.setVisibility(View.GONE);
                                    btn_subscribe_cancel.setVisibility(View.GONE);
                                    InjectorKt.getApplicationComponent().meRepository().invalidateMe();
                                    dialog.dismiss();
                                }, e -> QandaLoggerKt.log(e));

                    });
                    dialog.setNegativeButton(mContext.getResources().getString(R.string.membership_cancel_dialog_dismiss), view1 ->  {
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Header row that shows the item's title string. membershipStatus is not read.
     */
    public class TitleViewHolder extends BaseMembershipInfoViewHolder {
        @BindView(R.id.txtv_title)
        TextView txtv_title;
        View view;
        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }

        public void bind(MembershipInfoViewModel viewModel) {
            txtv_title.setText(viewModel.getTitle());
        }
    }

    /**
     * Row for an active membership, with its dates and a contact button.
     */
    public class NormalMembershipViewHolder extends BaseMembershipInfoViewHolder {
        @BindView(R.id.txtv_title)
        TextView txtv_title;
        @BindView(R.id.txtv_created_at)
        TextView txtv_created_at;
        @BindView(R.id.txtv_expired_at)
        TextView txtv_expired_at;
        @BindView(R.id.btn_contact)
        CButton btn_contact;
        View view;
        public NormalMembershipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }

        /**
         * Same title and date formatting as the scheduled row, with no visibility changes.
         */
        public void bind(MembershipInfoViewModel viewModel) {
            txtv_title.setText(viewModel.getMembershipStatus().getMembership().getDescription());
            txtv_created_at.setText(DateUtilsKt.getKoreanStringMD(viewModel.getMembershipStatus().getCreatedAt()));
            txtv_expired_at.setText(DateUtilsKt.getKoreanStringMD(viewModel.getMembershipStatus().getExpireAt()));

            btn_contact.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    listener.onContact();
                }
            });
        }
    }

    /**
     * Row for an upcoming membership. It shows a start date instead of a creation date and has no
     * buttons.
     */
    public class ExpectedMembershipViewHolder extends BaseMembershipInfoViewHolder {
        @BindView(R.id.txtv_title)
        TextView txtv_title;
        @BindView(R.id.txtv_start_at)
        TextView txtv_start_at;
        @BindView(R.id.txtv_expired_at)
        TextView txtv_expired_at;
        View view;
        public ExpectedMembershipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }

        public void bind(MembershipInfoViewModel viewModel) {
            txtv_title.setText(viewModel.getMembershipStatus().getMembership().getDescription());
            // The only holder that reads getStartAt.
            txtv_start_at.setText(DateUtilsKt.getKoreanStringMD(viewModel.getMembershipStatus().getStartAt()));
            txtv_expired_at.setText(DateUtilsKt.getKoreanStringMD(viewModel.getMembershipStatus().getExpireAt()));
        }
    }
}
