/*
 * Shows the user rows of a request-answer screen in a RecyclerView, mixing invite rows, recommend
 * rows, a tag header and a footer. The constructor maps four view types to layouts. convert sends
 * types 1 and 3 to bindItem with the type strings "1" and "2". bindItem then fills the avatar,
 * name, praise and fan counts, and the request button. Tapping an enabled button goes through
 * InviteClickListener or RecommendClickListener to the OnInviteClickListener set by
 * setOnInviteClickListener.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.adapter.LoadingViewHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.RequestAnswerEntity;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public final class JingFriendsAdapter extends BaseMultiItemQuickAdapter<BaseFloorView, LoadingViewHolder> {

    /**
     * Rebuilt on each bind with the default face placeholder; it is kept between binds only as a
     * field.
     */
    private JDDisplayImageOptions displayOptions;
    /**
     * Package-private so the click listeners can read it at tap time; while it is null, taps do
     * nothing.
     */
    OnInviteClickListener          listener;

    /**
     * Receives the tapped user's id, the row's adapter position, and "1" for invite rows or "2"
     * for recommend rows.
     */
    public interface OnInviteClickListener {
        void onInvite(String targetUserId, int pos, String type);
    }

    public final void setOnInviteClickListener(final OnInviteClickListener listener) {
        this.listener = listener;
    }

    protected final void convert(LoadingViewHolder holder, BaseFloorView item) {
        // Types 2 and 4 are the tag header and the footer and get no data binding; a null item
        // also skips binding and leaves the row as it was.
        switch (holder.getItemViewType()) {
            case 1:
                if (null != item) {
                    bindItem(holder, item, "1");
                }
                break;
            case 2:
                break;
            case 3:
                if (null != item) {
                    bindItem(holder, item, "2");
                }
                break;
            case 4:
                break;
        }
    }

    /**
     * Makes the base adapter create LoadingViewHolder, the holder type that convert and bindItem
     * expect.
     */
    protected final RecyclerView.ViewHolder createBaseViewHolder(View view) {
        return new LoadingViewHolder(view);
    }

    public JingFriendsAdapter(List<BaseFloorView> data) {
        super(data);
        // Types 1 and 3 share one layout, which is why bindItem can look up the same view ids for
        // invite rows and recommend rows.
        addItemType(1, R.layout.commune_request_answer_item);
        addItemType(2, R.layout.commune_recommend_jing_friends_tag);
        addItemType(3, R.layout.commune_request_answer_item);
        addItemType(4, R.layout.commune_friends_item_list_footer);
    }

    private void bindItem(LoadingViewHolder viewHolder, BaseFloorView item, String type) {
        // The type string chooses the expected item class; an item of the other class is not
        // bound, and the row keeps whatever a recycled view showed before.
        if ("1".equals(type)) {
            if (null != item && item instanceof RequestAnswerEntity.ResultBean.InviteListObject) {
                RequestAnswerEntity.ResultBean.InviteListObject inviteListObject = (RequestAnswerEntity.ResultBean.InviteListObject) item;
                JDCircleImageView mFriendsIcon = viewHolder.getView(R.id.commune_jing_friends_icon);
                TextView mFriendsNameText = viewHolder.getView(R.id.commune_jing_friends_name);
                TextView mCommuneFriendsPraiseText = viewHolder.getView(R.id.commune_jing_friends_praise_num);
                TextView mCommuneFriendsFansText = viewHolder.getView(R.id.commune_jing_friends_fans_num);
                ImageView mrequestBtn = viewHolder.getView(R.id.commune_jing_friends_request_btn);
                displayOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_icon_face_default);
                JDImageUtils.displayImage(inviteListObject.userImageUrl, mFriendsIcon, displayOptions);
                // Every text view is set on each bind, to "" when the field is empty, so a
                // recycled row never keeps an earlier user's text.
                if (!TextUtils.isEmpty(inviteListObject.nickName)) {
                    mFriendsNameText.setText(inviteListObject.nickName);
                } else {
                    mFriendsNameText.setText("");
                }
                // Counts are shown as a fixed label, two spaces and the raw string, with no number
                // formatting.
                if (!TextUtils.isEmpty(inviteListObject.fabulousNumber)) {
                    mCommuneFriendsPraiseText.setText("获赞  " + inviteListObject.fabulousNumber);
                } else {
                    mCommuneFriendsPraiseText.setText("");
                }
                if (!TextUtils.isEmpty(inviteListObject.fansNumber)) {
                    mCommuneFriendsFansText.setText("粉丝  " + inviteListObject.fansNumber);
                } else {
                    mCommuneFriendsFansText.setText("");
                }
                // Only the exact string "true" marks a user as already invited; the button then
                // shows the requested image and is made non-clickable, while a listener from an
                // earlier binding may remain attached.
                if (TextUtils.equals("true", inviteListObject.invited)) {
                    mrequestBtn.setImageResource(R.drawable.commune_requested_btn);
                    mrequestBtn.setClickable(false);
                } else {
                    mrequestBtn.setImageResource(R.drawable.commune_request_btn);
                    mrequestBtn.setClickable(true);
                    // A new listener holds this item and this holder, so the tap reports the user
                    // bound here.
                    mrequestBtn.setOnClickListener(new InviteClickListener(this, inviteListObject, viewHolder, type));
                }
            }
        } else {
            // Same binding as the invite branch, for RecommendListObject items and with the
            // recommend listener.
            if (null != item && item instanceof RequestAnswerEntity.ResultBean.RecommendListObject) {
                RequestAnswerEntity.ResultBean.RecommendListObject recommendListObject = (RequestAnswerEntity.ResultBean.RecommendListObject) item;
                JDCircleImageView mFriendsIcon = viewHolder.getView(R.id.commune_jing_friends_icon);
                TextView mFriendsNameText = viewHolder.getView(R.id.commune_jing_friends_name);
                TextView mCommuneFriendsPraiseText = viewHolder.getView(R.id.commune_jing_friends_praise_num);
                TextView mCommuneFriendsFansText = viewHolder.getView(R.id.commune_jing_friends_fans_num);
                ImageView mrequestBtn = viewHolder.getView(R.id.commune_jing_friends_request_btn);
                displayOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_icon_face_default);
                JDImageUtils.displayImage(recommendListObject.userImageUrl, mFriendsIcon, displayOptions);
                if (!TextUtils.isEmpty(recommendListObject.nickName)) {
                    mFriendsNameText.setText(recommendListObject.nickName);
                } else {
                    mFriendsNameText.setText("");
                }
                if (!TextUtils.isEmpty(recommendListObject.fabulousNumber)) {
                    mCommuneFriendsPraiseText.setText("获赞  " + recommendListObject.fabulousNumber);
                } else {
                    mCommuneFriendsPraiseText.setText("");
                }
                if (!TextUtils.isEmpty(recommendListObject.fansNumber)) {
                    mCommuneFriendsFansText.setText("粉丝  " + recommendListObject.fansNumber);
                } else {
                    mCommuneFriendsFansText.setText("");
                }
                if (TextUtils.equals("true", recommendListObject.invited)) {
                    mrequestBtn.setImageResource(R.drawable.commune_requested_btn);
                    mrequestBtn.setClickable(false);
                } else {
                    mrequestBtn.setImageResource(R.drawable.commune_request_btn);
                    mrequestBtn.setClickable(true);
                    mrequestBtn.setOnClickListener(new RecommendClickListener(this, recommendListObject, viewHolder, type));
                }
            }
        }
    }

    @Override final
    public int getItemCount() {
        return super.getItemCount();
    }
}
