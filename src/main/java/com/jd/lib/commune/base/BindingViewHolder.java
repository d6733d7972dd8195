/*
 * A quick-adapter view holder that also carries an optional data binding. The binding is set after
 * construction and stays null for views inflated without one.
 */
package com.jd.lib.commune.base;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

public final class BindingViewHolder<Binding extends ViewDataBinding> extends BaseViewHolder {

    private Binding binding;

    public final Binding getBinding() {
        return binding;
    }

    public BindingViewHolder(View view) {
        super(view);
    }

    public final void setBinding(Binding binding) {
        this.binding = binding;
    }
}
