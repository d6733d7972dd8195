/*
 * Binds topic floors in a multi-type quick adapter. Type 16 uses the topic layout, and holders are
 * LoadingViewHolder instances. convert fills the image, title and state of each topic row and sets
 * its click. setOnLoadMoreListener wraps the given listener, so the base adapter's load-more calls
 * reach it.
 */
package com.jd.lib.commune.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.adapter.LoadingViewHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.Topic;
import com.jd.lib.commune.view.activity.CommuneActDetailActivity;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * Topic rows (type 16). A tap opens the topic's detail page with the list's sourceType.
 */
public final class TopicListAdapter extends BaseMultiItemQuickAdapter<BaseFloorView, LoadingViewHolder> {

    private final Context context;

    private final String sourceType;

    public TopicListAdapter(Context context, List<BaseFloorView> data, String sourceType) {
        super(data);
        this.context = context;
        this.sourceType = sourceType;
        // Only type 16 is registered here, so only floors of that type get the topic layout.
        addItemType(16, R.layout.commune_topic_list_item);
    }

    protected final RecyclerView.ViewHolder createBaseViewHolder(View view) {
        // Makes the base adapter create LoadingViewHolder instances, the holder type that convert
        // receives.
        return new LoadingViewHolder(view);
    }

    protected final void convert(LoadingViewHolder holder, BaseFloorView obj) {
        // Floors that are not topics are left as the layout made them, with no data and no click.
        if (!(obj instanceof Topic)) {
            return;
        }
        final Topic topic = (Topic) obj;
        ImageView image = holder.getView(R.id.commune_topic_item_image);
        TextView title = holder.getView(R.id.commune_topic_item_title);
        TextView state = holder.getView(R.id.commune_topic_item_state);
        JDImageUtils.displayImage(topic.topicImg, image);
        title.setText(topic.topicTitle);
        // getIsFinished true shows "已结束"; otherwise the row shows "进行中".
        state.setText(topic.getIsFinished() ? "已结束" : "进行中");
        // The listener is set again on each bind, so a recycled row opens the topic it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommuneActDetailActivity.class);
                intent.putExtra("topicId", topic.topicId);
                intent.putExtra("sourceType", sourceType);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Takes the list library's load-more listener and hands the request on to it.
     */
    public final void setOnLoadMoreListener(final com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener listener) {
        // The given listener is called from inside the base adapter's own listener type.
        super.setOnLoadMoreListener(new RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                listener.onLoadMoreRequested();
            }
        });
    }
}
