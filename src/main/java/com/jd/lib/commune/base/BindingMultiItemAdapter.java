/*
 * A multi-type quick adapter whose holders carry a data binding. createBaseViewHolder inflates the
 * layout through DataBindingUtil and stores the binding in a BindingViewHolder. convert calls the
 * subclass's bindItem and then flushes the bindings. Layouts that yield no binding get a plain
 * view, and convert then skips them.
 */
package com.jd.lib.commune.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.util.List;

public abstract class BindingMultiItemAdapter<T extends MultiItemEntity, Binding extends ViewDataBinding>
        extends BaseMultiItemQuickAdapter<T, BindingViewHolder<Binding>> {

    protected abstract void bindItem(BindingViewHolder<Binding> helper, T item);

    @Override
    protected RecyclerView.ViewHolder createBaseViewHolder(View view) {
        // A holder built from a bare view has no binding, so convert never calls bindItem for it.
        return new BindingViewHolder<Binding>(view);
    }

    @Override
    protected RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        Binding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // When inflate yields no binding, the base adapter's getItemView inflates the layout as a
        // normal view.
        View view = null != binding ? binding.getRoot() : getItemView(layoutResId, parent);
        BindingViewHolder<Binding> holder = new BindingViewHolder<Binding>(view);
        holder.setBinding(binding);
        return holder;
    }

    @Override
    protected void convert(BindingViewHolder<Binding> vh, T entity) {
        Binding binding = vh.getBinding();
        if (null != binding) {
            bindItem(vh, entity);
            // executePendingBindings applies what bindItem set right away instead of on the next
            // frame, so the row is laid out with its final content.
            binding.executePendingBindings();
        }
    }

    public BindingMultiItemAdapter(List<T> data) {
        super(data);
    }
}
