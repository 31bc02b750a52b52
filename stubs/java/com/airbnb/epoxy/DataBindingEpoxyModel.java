package com.airbnb.epoxy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Stand-in for epoxy-databinding's DataBindingEpoxyModel (com.airbnb.android:epoxy-databinding
 * 4.6.4, not served by Maven): an Epoxy model whose view is a data binding layout. The view is
 * inflated through DataBindingUtil, the binding rides on the view's tag, and each bind sets the
 * model's variables on it and runs the pending bindings.
 */
public abstract class DataBindingEpoxyModel extends EpoxyModelWithHolder<DataBindingEpoxyModel.DataBindingHolder> {

  @Override
  public View buildView(@NonNull ViewGroup parent) {
    ViewDataBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(parent.getContext()), getLayout(), parent, false);
    View view = binding.getRoot();
    view.setTag(binding);
    return view;
  }

  @Override
  public void bind(@NonNull DataBindingHolder holder) {
    setDataBindingVariables(holder.dataBinding);
    holder.dataBinding.executePendingBindings();
  }

  /** Sets this model's values on the binding's variables. */
  protected abstract void setDataBindingVariables(ViewDataBinding binding);

  @Override
  public void unbind(@NonNull DataBindingHolder holder) {
    holder.dataBinding.unbind();
  }

  @Override
  protected final DataBindingHolder createNewHolder(@NonNull ViewParent parent) {
    return new DataBindingHolder();
  }

  /** Holds the binding that buildView put on the view's tag. */
  public static class DataBindingHolder extends EpoxyHolder {
    private ViewDataBinding dataBinding;

    public ViewDataBinding getDataBinding() {
      return dataBinding;
    }

    @Override
    protected void bindView(@NonNull View itemView) {
      dataBinding = (ViewDataBinding) itemView.getTag();
    }
  }
}
