/*
 * Binds a follow list in the same way as the fan list. View type 3 is a row showing one
 * CommuneFriendsFansAndFollowInfo, and type 4 is the empty placeholder. convert fills the row
 * views, picks the follow-button background from the state code, and attaches a
 * FollowButtonClickListener and a FansProfileClickListener, each built from this adapter and the
 * row. Those listeners are given the adapter, which is why context, listener and isSelf are
 * package-private. The row type reuses the commune_friends_fans_list_item layout from the fan
 * list.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.UploadResultListener;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;
import com.jd.lib.commune.ui.DrawableCenterTextView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.ui.JDCircleImageView;

import java.util.List;

/**
 * 关注列表适配器
 */
public final class FollowListAdapter extends BaseMultiItemQuickAdapter<BaseFloorView, FollowListAdapter.FollowViewHolder> {

    /**
     * Built once in the constructor with the default face drawable and shared by every avatar
     * load.
     */
    private JDDisplayImageOptions imageOptions;

    /**
     * Used here to load the empty-state strings, and passed along to the click listeners through
     * the adapter.
     */
    Context context;
    /**
     * Starts null and is set through setListener.
     */
    UploadResultListener listener = null;
    /**
     * Defaults to true; in this class it only chooses the empty-layout top tip.
     */
    boolean isSelf = true;

    /**
     * 初始化关注列表
     * @param context 上下文
     * @param data 数据
     */
    public FollowListAdapter(Context context, List<BaseFloorView> data) {
        super(data);
        this.context = context;
        this.imageOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_icon_face_default);
        // Only types 3 and 4 are bound by convert; a holder with any other type is left unbound.
        addItemType(3, R.layout.commune_friends_fans_list_item);
        addItemType(4, R.layout.commune_friends_list_empty_item);
    }

    /**
     * 设置是否是本人
     * @param isSelf 是否是本人
     */
    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    /**
     * 设置关注按钮监听
     * @param listener 关注按钮监听
     */
    public void setListener(UploadResultListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定列表项数据
     * @param viewHolder holder
     * @param item item
     */
    @Override
    protected void convert(FollowViewHolder viewHolder, BaseFloorView item) {
        switch (viewHolder.getItemViewType()){

            //关注列表
            case 3:

                if(item instanceof CommuneFriendsFansAndFollowInfo){
                    final CommuneFriendsFansAndFollowInfo info = (CommuneFriendsFansAndFollowInfo) item;
                    if(viewHolder != null && info != null){
                        // The row holds the info as its plain tag, and under a keyed tag the
                        // position as it was at bind time, which can go stale once items move.
                        viewHolder.itemView.setTag(info);

                        int adapterPosition = viewHolder.getAdapterPosition();
                        viewHolder.itemView.setTag(R.id.lib_commune_tag_position, adapterPosition);

                        CommuneDialogs.displayImage(info.userImageUrl,viewHolder.avatarView,imageOptions);
                        viewHolder.nameView.setText(info.nickName);
                        // Null or empty counts show "-" rather than blank text.
                        viewHolder.praiseView.setText(TextUtils.isEmpty(info.fabulousNumber) ? "-" : info.fabulousNumber);
                        viewHolder.fansView.setText(TextUtils.isEmpty(info.fansNumber) ? "-" : info.fansNumber);
                        // The raw state code goes into stateView, so the bound state can be read
                        // back from the holder later.
                        viewHolder.stateView.setText(info.state);
                        // The follow button is hidden on the viewing user's own row.
                        if ("true".equals(info.myself)) {
                            viewHolder.followButton.setVisibility(View.GONE);
                        } else {
                            viewHolder.followButton.setVisibility(View.VISIBLE);
                            String state = info.state;

                            // States 0 and 2 share the add icon and 1 shows the already-followed
                            // icon; an unlisted value keeps the background this recycled holder
                            // had from its previous row.
                            if ("0".equals(state)) {
                                viewHolder.followButton.setBackgroundResource(R.drawable.commune_friends_icon_go_add);
                            } else if ("1".equals(state)) {
                                viewHolder.followButton.setBackgroundResource(R.drawable.commune_friends_icon_follow_already);
                            } else if ("2".equals(state)) {
                                viewHolder.followButton.setBackgroundResource(R.drawable.commune_friends_icon_go_add);
                            } else if ("3".equals(state)) {
                                viewHolder.followButton.setBackgroundResource(R.drawable.commune_all_attention);
                            }
                        }

                        // New listeners are made per bind so each one captures this row's info and
                        // holder.
                        viewHolder.followButton.setOnClickListener(new FollowButtonClickListener(this, info, viewHolder));
                        viewHolder.itemView.setOnClickListener(new FansProfileClickListener(this, info));
                    }
                }

                break;

            //空布局
            case 4:
                // The bottom tip is hidden before the branch, so in this list's empty state it
                // shows for neither the owner nor a visitor.
                viewHolder.setVisible(R.id.bottom_tip, false);
                if(isSelf){
                    //只有本人才显示
                    viewHolder.setText(R.id.top_tip, context.getString(R.string.commune_friends_follow_you_no_follow));
                }else{
                    //只有他人才显示
                    viewHolder.setText(R.id.top_tip, context.getString(R.string.commune_friends_follow_he_no_follow));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected FollowViewHolder createBaseViewHolder(View view) {
        // Returns the subclass so that convert gets typed access to the cached row views.
        return new FollowViewHolder(view);
    }

    /**
     * Same view lookups as the fan holder; stateView is package-private so code in this package
     * can read the bound state text.
     */
    final class FollowViewHolder extends BaseViewHolder {
        private JDCircleImageView avatarView;
        private TextView nameView;
        private JDMultiTextView praiseView;
        private JDMultiTextView fansView;
        private DrawableCenterTextView followButton;
        JDMultiTextView stateView;

        /**
         * 初始化成员内容
         * @param itemView 布局
         */
        FollowViewHolder(View itemView) {
            super(itemView);
            avatarView = (JDCircleImageView) itemView.findViewById(R.id.commune_friends_list_item_image);// 头像
            nameView = (TextView) itemView.findViewById(R.id.commune_friends_list_item_name);             // 用户名
            praiseView = (JDMultiTextView) itemView.findViewById(R.id.commune_friends_list_item_praise);
            fansView = (JDMultiTextView) itemView.findViewById(R.id.commune_friends_list_item_fans);
            followButton = (DrawableCenterTextView) itemView.findViewById(R.id.commune_friends_list_item_follow);
            stateView = (JDMultiTextView) itemView.findViewById(R.id.commune_friends_fans_list_item_state);
        }
    }
}
