/*
 * Image card for the swipe view: each createView call inflates the card layout and shows imageUrl
 * in its image view. It also wires the set button to report that URL through a SetListener.
 */
package com.jd.lib.commune.view.view.swipecardview.card;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.util.CommuneDialogs;

/**
 * 图片卡片
 */

public final class ImageCard extends BaseCard {
    /**
     * Package-private, so that CardClickListener can read it when the button is clicked.
     */
    String imageUrl;
    /**
     * Read only when the set button is clicked, not when the view is created, so it can be
     * assigned after createView.
     */
    SetListener listener;

    public interface SetListener {
        void onSet(String imageUrl);
    }

    public ImageCard(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
    }

    public final void setListener(SetListener listener) {
        this.listener = listener;
    }

    @Override
    public final View createView() {
        View contentView = View.inflate(context, R.layout.commune_swipe_card_item, null);
        ViewHolder viewHolder = new ViewHolder(contentView);
        // The holder is stored as the view's tag, so code holding the view can reach its child
        // views without another lookup.
        contentView.setTag(viewHolder);
        CommuneDialogs.displayImage(imageUrl, viewHolder.image, null);
        viewHolder.setButton.setOnClickListener(new CardClickListener(this));
        return contentView;
    }

    public static final class ViewHolder {
        SimpleDraweeView image;
        Button setButton;

        public ViewHolder(View view) {
            image = (SimpleDraweeView) view.findViewById(R.id.commune_swipe_image);
            setButton = (Button) view.findViewById(R.id.commune_swipe_set);
        }
    }
}
