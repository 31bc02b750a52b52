/*
 * Shows CheckBoxItem entries in a list or grid with at most one checked, plus an optional title,
 * message and two buttons. The constructors copy the items and build every view in initView, so
 * the setters must run after construction because they touch those views. mSelectedPosition tracks
 * the checked row; a row click updates it, passes the item to Callback.onClick and rebinds every
 * row so only that row is checked. The list's height is capped at 300dp on its first draw.
 */
package com.tortario.baseapp.popup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.CheckBoxItem;
import com.tortario.baseapp.view.CheckBoxLayout;
import com.tortario.qanda.baseapp.ui.GridSpacingItemDecoration;
import com.tortario.baseapp.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class RadioOptionDialog extends BaseDialog {
    /**
     * One column, which initView lays out as a vertical linear list.
     */
    public RadioOptionDialog(Context context, List<CheckBoxItem> items, DialogAnalyticHelper dialogAnalyticHelper) {
        super(context, dialogAnalyticHelper);
        initView(context, items, 1);
    }

    public RadioOptionDialog(Context context, List<CheckBoxItem> items, int columnCount, DialogAnalyticHelper dialogAnalyticHelper) {
        super(context, dialogAnalyticHelper);
        initView(context, items, columnCount);
    }
    public interface Callback {
        void onClick(CheckBoxItem item);
        boolean initCheck(@Nullable Integer item_id);
    }

    /**
     * Read when rows are bound, so setCallBack must run before the rows appear for clicks to
     * register.
     */
    Callback callBack;
    private List<CheckBoxItem> mItems;
    RecyclerView.Adapter<CheckBoxViewHolder> mAdapter;
    /**
     * -1 means no row is checked; positions start at 0, so no row matches before the first click.
     */
    private Integer mSelectedPosition;
    TextView txtvTitle, txtvMessage, btnNegative, btnPositive;
    RecyclerView recyclerView;

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    /**
     * A null title hides the title view, while the resource-id overload below always shows it.
     */
    public void setTitle(String title) {
        if (title != null) {
            txtvTitle.setVisibility(View.VISIBLE);
            txtvTitle.setText(title);
        } else {
            txtvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int resid) {

        txtvTitle.setText(resid);
        txtvTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String s) {
        if (s != null) {
            txtvMessage.setVisibility(View.VISIBLE);
            txtvMessage.setText(s);
        } else {
            txtvMessage.setVisibility(View.GONE);
        }
    }

    public void setMessage(int resid) {
        txtvMessage.setText(resid);
        txtvMessage.setVisibility(View.VISIBLE);
    }

    /**
     * A null text hides the button; otherwise a click only dismisses the dialog.
     */
    public void setPositiveButton(CharSequence text) {
        if (text != null) {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(text);
            btnPositive.setOnClickListener(new OnSingleClickListener(v -> {
                dismiss();
            }));
        } else {
            btnPositive.setVisibility(View.GONE);
        }
    }

    /**
     * The supplied listener replaces dismissal, so the dialog stays open unless that listener
     * closes it.
     */
    public void setPositiveButton(CharSequence text, View.OnClickListener onClickListener) {
        if (text != null) {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(text);
            btnPositive.setOnClickListener(new OnSingleClickListener(onClickListener));
        } else {
            btnPositive.setVisibility(View.GONE);
        }
    }

    public void setNegativeButton(CharSequence text) {
        if (text != null) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(text);
            btnNegative.setOnClickListener(v -> {
                dismiss();
            });
        } else {
            btnNegative.setVisibility(View.GONE);
        }
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener onClickListener) {
        if (text != null) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(text);
            btnNegative.setOnClickListener(new OnSingleClickListener(onClickListener));
        } else {
            btnNegative.setVisibility(View.GONE);
        }
    }

    /**
     * A column_count of 1 gives a linear list; any other value gives a grid with that many
     * columns, e.g. 3 columns with spacing taken from checkbox_default_margin.
     */
    private void initView(Context context, List<CheckBoxItem> items, int column_count) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_option, null);
        txtvTitle = (TextView) view.findViewById(R.id.txtv_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        btnNegative = (TextView) view.findViewById(R.id.btn_negative);
        btnPositive = (TextView) view.findViewById(R.id.btn_positive);
        txtvMessage = (TextView) view.findViewById(R.id.txtv_message);

        if (column_count == 1){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, column_count);
            recyclerView.setLayoutManager(gridLayoutManager);

            int spacing = context.getResources().getDimensionPixelSize(R.dimen.checkbox_default_margin);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(column_count, spacing, false));
        }
        // The list is copied, so later changes to the caller's list do not change the rows; a null
        // items list makes this constructor throw.
        mItems = new ArrayList<>(items);
        mSelectedPosition = -1;
        mAdapter = new RecyclerView.Adapter<CheckBoxViewHolder>() {
            @Override
            public CheckBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(context).inflate(R.layout.recv_item_checkbox, parent, false);
                return new CheckBoxViewHolder(v);
            }

            @Override
            public void onBindViewHolder(CheckBoxViewHolder holder, final int position) {
                final CheckBoxItem item = mItems.get(position);

                holder.getCheckBoxLayout().setObject(item);
                // Every bind sets the checked state explicitly because row views are recycled and
                // may still hold an old state.
                if (position == mSelectedPosition) {
                    holder.getCheckBoxLayout().check();
                } else {
                    holder.getCheckBoxLayout().unCheck();
                }
                // The click callback is attached only when callBack is set at bind time.
                if (callBack!=null)
                holder.getCheckBoxLayout().setCheckBoxCallBack(new CheckBoxLayout.CheckBoxCallBack() {
                    @Override
                    public void check(@Nullable Integer id) {

                    }
                    @Override
                    public void unCheck(@Nullable Integer id) {
                    }

                    @Override
                    public void onClick(CheckBoxLayout view) {
                        // The bound position is kept as the selection; notifyDataSetChanged then
                        // rebinds every row so the previously checked one is cleared.
                        mSelectedPosition = position;
                        if (callBack!=null)
                        callBack.onClick(mItems.get(position));
                        notifyDataSetChanged();
                    }

                    @Override
                    public boolean initCheck(@Nullable Integer id) {
                        return false;
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };

        recyclerView.setAdapter(mAdapter);
        setRecyclerViewMaxHeight(recyclerView);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    public class CheckBoxViewHolder extends RecyclerView.ViewHolder {

        CheckBoxLayout checkBoxLayout;


        public CheckBoxViewHolder(View view) {
            super(view);
            checkBoxLayout = (CheckBoxLayout) view.findViewById(R.id.checkbox);
        }

        public CheckBoxLayout getCheckBoxLayout() {
            return checkBoxLayout;
        }


    }
    /**
     * Converts 300dp to pixels, e.g. density 2.0 gives 600px. A one-shot pre-draw listener removes
     * itself, reads the measured height and clamps it only when it exceeds the cap, so shorter
     * lists keep their natural height. The cast assumes the RecyclerView's parent is a
     * LinearLayout.
     */
    public void setRecyclerViewMaxHeight(final RecyclerView recyclerView) {
        float density = mContext.getResources().getDisplayMetrics().density;

        final int max_height_px = (int) (density * 300);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                recyclerView.getMeasuredWidth();
                int height = recyclerView.getMeasuredHeight();

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                if (height > max_height_px) {

                    layoutParams.height = max_height_px;

                    recyclerView.setLayoutParams(layoutParams);
                }

                // Returning true lets this frame draw; the new height takes effect on the next
                // layout pass.
                return true;
            }
        });
    }

}
