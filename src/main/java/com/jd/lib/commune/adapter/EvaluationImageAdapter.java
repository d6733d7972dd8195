/*
 * Lists the pictures and videos of one dynamic post as square thumbnails, three to a row's width.
 * getView binds each DynamicPicinfoList entry to either a still image or a video cover. It also
 * attaches click listeners that read this adapter's public fields (selfFlag, wareId, commentId,
 * sourceTag, dynamic, context) at tap time, so those fields must be set before a tap. Both
 * listeners log a tracking event and, when a ware id is present, open the comment detail route.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.DynamicObject;
import com.jd.lib.commune.model.entity.DynamicPicinfoList;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

public final class EvaluationImageAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by the constructor argument; it may be null, which getCount reports as
     * zero rows.
     */
    public ArrayList<DynamicPicinfoList> pictures = new ArrayList<>();
    public String                        wareId;
    public String                        commentId;
    public DynamicObject                 dynamic;
    public String                        sourceTag;
    public String                        selfFlag;
    public Context                       context;

    public EvaluationImageAdapter(Context context, ArrayList<DynamicPicinfoList> the_pictures, String the_selfFlag, String the_wareId, String the_commentId, String sourceTag, DynamicObject the_dynamic) {
        pictures = the_pictures;
        this.context = context;
        this.selfFlag = the_selfFlag;
        this.wareId = the_wareId;
        this.commentId = the_commentId;
        this.sourceTag = sourceTag;
        this.dynamic = the_dynamic;
    }

    @Override public final int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override public final Object getItem(int position) {
        return pictures.get(position);
    }

    @Override public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PicViewHolder viewHolder;
        // A new row is inflated without a parent and its three views are cached in a holder stored
        // as the view's tag; a recycled row gets its holder back from that tag.
        if (convertView == null) {
            viewHolder = new PicViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.commune_dynamic_evaluation_image, null);
            viewHolder.image = convertView.findViewById(R.id.commune_evaluation_img);
            viewHolder.videoLayout = convertView.findViewById(R.id.commune_evaluation_video_layout);
            viewHolder.videoImage = convertView.findViewById(R.id.commune_evaluation_video);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PicViewHolder) convertView.getTag();
        }

        // Each thumbnail side is one third of the width from DPIUtil.getWidth less
        // DPIUtil.dip2px(71), using integer division: a remaining width of 901 pixels gives sides
        // of 300.
        int widthPixels = DPIUtil.getWidth(context) - DPIUtil.dip2px(71);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPixels / 3, widthPixels / 3);
        viewHolder.image.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParamsV = new RelativeLayout.LayoutParams(widthPixels / 3, widthPixels / 3);
        viewHolder.videoImage.setLayoutParams(layoutParamsV);
        // Only type "1" shows a still image; any other value, null included, hides the image and
        // shows the video layout, with its cover taken from vedioMainUrl.
        if (TextUtils.equals("1", pictures.get(position).type)) {
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.videoLayout.setVisibility(View.GONE);
            JDImageUtils.displayImage(pictures.get(position).imgUrl, viewHolder.image);
        } else {
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.videoLayout.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(pictures.get(position).vedioMainUrl, viewHolder.videoImage);
        }
        // New listeners are attached on every bind; they hold the adapter rather than the
        // position, so every row opens the same comment detail.
        viewHolder.videoLayout.setOnClickListener(new ShowCommentClickListener(this));
        viewHolder.image.setOnClickListener(new ImageClickListener(this));
        return convertView;
    }

    final
    class PicViewHolder {
        SimpleDraweeView image;
        SimpleDraweeView videoImage;
        RelativeLayout   videoLayout;
    }
}
