/*
 * Shows recommended friends in a multi-type list: type 1 rows carry a recommendation, and type 4
 * is the empty-state row. A full bind fills avatar, name, reason, intro, counts and follow state,
 * and wires per-row listeners that capture the item and its position. A partial bind whose first
 * payload is a recommendation refreshes only the state label and the follow button, and
 * updateFollowButton maps the state code to a background shared by both paths.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.UploadResultListener;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFriendsRecommendInfo;
import com.jd.lib.commune.ui.DrawableCenterTextView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.common.ui.JDDialog;

import java.util.List;

public final class FriendsRecommendAdapter extends BaseMultiItemQuickAdapter<BaseFloorView, FriendsRecommendAdapter.RecommendViewHolder> {
    Context context;
    private JDDisplayImageOptions imageOptions;
    JDDialog dialog = null;

    /**
     * Looks up every row view once when the holder is created, so each bind reuses the same
     * references.
     */
    final class RecommendViewHolder extends BaseViewHolder {
        private JDCircleImageView avatarView;
        private TextView nameView;
        private JDMultiTextView introduceView;
        private JDMultiTextView fansView;
        private DrawableCenterTextView followButton;
        private JDMultiTextView praiseView;
        private JDMultiTextView tipsView;

        RecommendViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.commune_friends_recommend_list_item_name);
            this.tipsView = (JDMultiTextView) view.findViewById(R.id.commune_friends_recommend_list_item_tips);
            this.introduceView = (JDMultiTextView) view.findViewById(R.id.commune_friends_recommend_list_item_introduce);
            this.praiseView = (JDMultiTextView) view.findViewById(R.id.commune_friends_recommend_list_item_praise);
            this.fansView = (JDMultiTextView) view.findViewById(R.id.commune_friends_recommend_list_item_fans);
            this.stateView = (JDMultiTextView) view.findViewById(R.id.commune_friends_recommend_list_item_state);
            this.avatarView = (JDCircleImageView) view.findViewById(R.id.commune_friends_recommend_list_item_image);
            this.deleteView = (ImageView) view.findViewById(R.id.commune_friends_recommend_list_item_delete);
            this.followButton = (DrawableCenterTextView) view.findViewById(R.id.commune_friends_recommend_list_item_follow);
        }

        JDMultiTextView stateView;
        private ImageView deleteView;
    }

    /**
     * Registers the recommendation and empty-state layouts and builds avatar options that use the
     * default face image.
     */
    public FriendsRecommendAdapter(Context ctx, List<BaseFloorView> data) {
        super(data);
        this.context = ctx;
        this.imageOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_icon_face_default);
        addItemType(1, R.layout.commune_friends_recommend_list_item);
        addItemType(4, R.layout.commune_friends_list_empty_item);
    }

    protected RecommendViewHolder createBaseViewHolder(View view) {
        return new RecommendViewHolder(view);
    }

    protected void convert(RecommendViewHolder helper, BaseFloorView item) {
        switch (helper.getItemViewType()) {
            case 1:
                if (item instanceof CommuneFriendsRecommendInfo) {
                    CommuneFriendsRecommendInfo recommendInfo = (CommuneFriendsRecommendInfo) item;
                    if (!(helper == null || recommendInfo == null)) {
                        // The row view carries the recommendation in its plain tag and the bound
                        // position in a keyed tag.
                        helper.itemView.setTag(recommendInfo);
                        int pos = helper.getAdapterPosition();
                        helper.itemView.setTag(R.id.lib_commune_tag_position, Integer.valueOf(pos));
                        CommuneDialogs.displayImage(recommendInfo.userImageUrl, helper.avatarView, this.imageOptions);
                        helper.nameView.setText(recommendInfo.nickName);
                        helper.tipsView.setText(recommendInfo.reason);
                        String summary = recommendInfo.summary;
                        // An empty or null summary is replaced by a default introduction string.
                        if (TextUtils.isEmpty(summary)) {
                            summary = this.context.getString(R.string.commune_friends_recommend_introduce);
                        }
                        helper.introduceView.setText(summary);
                        // Missing praise or fan counts are shown as "-".
                        helper.praiseView.setText(TextUtils.isEmpty(recommendInfo.fabulousNumber) ? "-" : recommendInfo.fabulousNumber);
                        helper.fansView.setText(TextUtils.isEmpty(recommendInfo.fansNumber) ? "-" : recommendInfo.fansNumber);
                        helper.stateView.setText(recommendInfo.state);
                        // Only the exact string "true" hides the follow button; any other value,
                        // including null, shows it.
                        if ("true".equals(recommendInfo.myself)) {
                            helper.followButton.setVisibility(View.GONE);
                        } else {
                            helper.followButton.setVisibility(View.VISIBLE);
                            updateFollowButton(helper, recommendInfo.state);
                        }
                        // These listeners capture pos at bind time, so they keep that position
                        // until the row is bound again.
                        helper.followButton.setOnClickListener(new FriendRecommendClickListener(this, recommendInfo, helper, pos));
                        helper.deleteView.setOnClickListener(new RecommendDialogClickListener(this));
                        helper.itemView.setOnClickListener(new FriendAvatarClickListener(this, recommendInfo));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 4:
                // The empty-state row hides the bottom tip and sets the top tip to the "no
                // recommended friends" text.
                helper.setVisible(R.id.bottom_tip, false);
                helper.setText(R.id.top_tip, this.context.getString(R.string.commune_friends_recommend_no_recommend_friends));
                return;
            default:
                return;
        }
    }

    /**
     * With no payload the row is fully rebound; otherwise only the first payload is used, and a
     * payload that is not a recommendation changes nothing.
     */
    public void onBindViewHolder(RecommendViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Object payload = payloads.get(0);
        if (payload instanceof CommuneFriendsRecommendInfo) {
            CommuneFriendsRecommendInfo info = (CommuneFriendsRecommendInfo) payload;
            holder.stateView.setText(info.state);
            updateFollowButton(holder, info.state);
        }
    }

    /**
     * "0" and "2" share the add background, "1" shows already-followed and "3" shows
     * all-attention; any other value, including null, keeps the current background, which on a
     * recycled row is the previous item's.
     */
    private static void updateFollowButton(RecommendViewHolder holder, String state) {
        if ("0".equals(state)) {
            holder.followButton.setBackgroundResource(R.drawable.commune_friends_icon_go_add);
        } else if ("1".equals(state)) {
            holder.followButton.setBackgroundResource(R.drawable.commune_friends_icon_follow_already);
        } else if ("2".equals(state)) {
            holder.followButton.setBackgroundResource(R.drawable.commune_friends_icon_go_add);
        } else if ("3".equals(state)) {
            holder.followButton.setBackgroundResource(R.drawable.commune_all_attention);
        }
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount();
    }
    
    UploadResultListener actionListener = null;
    boolean needsRefresh = true;
    public void markForRefresh() {
        this.needsRefresh = true;
    }

    public void setActionListener(UploadResultListener actionListener) {
        this.actionListener = actionListener;
    }
}
