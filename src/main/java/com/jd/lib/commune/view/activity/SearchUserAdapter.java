/*
 * List adapter for the user search. It reads the activity's users list on every call instead of
 * copying it, so its count and rows match what showUsers last filled. getView reuses the fans
 * list's row layout, hides the follow button when a row is inflated, and caches the four views in
 * a UserViewHolder stored as the row's tag.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.ui.JDCircleImageView;

/**
 * Rows of the user search, in the fans list's row layout without its follow button.
 */
final class SearchUserAdapter extends BaseAdapter {

    final CommuneSearchUserActivity activity;

    final JDDisplayImageOptions imageOptions;

    SearchUserAdapter(CommuneSearchUserActivity a) {
        this.activity = a;
        // Built once, with the default face drawable, and shared by every row's avatar load.
        this.imageOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_icon_face_default);
    }

    @Override
    public int getCount() {
        return activity.users.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids do not follow a user across a refill.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.commune_friends_fans_list_item, null);
            holder = new UserViewHolder();
            holder.avatarView = (JDCircleImageView) convertView.findViewById(R.id.commune_friends_list_item_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.commune_friends_list_item_name);
            holder.praiseView = (TextView) convertView.findViewById(R.id.commune_friends_list_item_praise);
            holder.fansView = (TextView) convertView.findViewById(R.id.commune_friends_list_item_fans);
            // The follow button is hidden only at inflation. Recycled rows keep it hidden because
            // no code here makes it visible again.
            convertView.findViewById(R.id.commune_friends_list_item_follow).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups are skipped.
            holder = (UserViewHolder) convertView.getTag();
        }
        CommuneFriendsFansAndFollowInfo info = activity.users.get(position);
        CommuneDialogs.displayImage(info.userImageUrl, holder.avatarView, imageOptions);
        holder.nameView.setText(info.nickName);
        // An empty count shows "-", as in the friends lists.
        holder.praiseView.setText(TextUtils.isEmpty(info.fabulousNumber) ? "-" : info.fabulousNumber);
        holder.fansView.setText(TextUtils.isEmpty(info.fansNumber) ? "-" : info.fansNumber);
        return convertView;
    }

    static final class UserViewHolder {
        JDCircleImageView avatarView;
        TextView nameView;
        TextView praiseView;
        TextView fansView;
    }
}
