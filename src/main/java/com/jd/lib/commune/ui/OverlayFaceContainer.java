/*
 * Shows user avatars left to right, each overlapping the one before it, inside a RelativeLayout.
 * Sizes come from XML attributes with dimension-resource defaults. Each call to showFaces discards
 * the old children and inflates one avatar view per user, plus one extra icon when the stated
 * total exceeds the list. Every avatar loads through shared display options that use the default
 * face drawable as the placeholder.
 */
package com.jd.lib.commune.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.User;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;

/**
 * 横向重叠显示用户头像
 */
public class OverlayFaceContainer extends RelativeLayout {

    private Context            context;

    /**
     * faceWidth is the square size of each avatar. Each avatar is shifted by faceWidth minus
     * facePadding from the previous one, so facePadding is how much neighbours overlap.
     */
    private int faceWidth;
    private int facePadding;

    JDDisplayImageOptions imageOptions;

    public OverlayFaceContainer(Context context)
    {
        super(context);
        this.context = context;
        imageOptions = createDisplayOptions(R.drawable.lib_commune_icon_face_default);
        imageOptions.cacheInMemory(false);
        faceWidth = this.context.getResources().getDimensionPixelSize(R.dimen.commune_height_favorite_user_face);
        facePadding = this.context.getResources().getDimensionPixelSize(R.dimen.commune_height_half_favorite_user_face);
    }

    public OverlayFaceContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        imageOptions = createDisplayOptions(R.drawable.lib_commune_icon_face_default);
        imageOptions.cacheInMemory(false);
        // Values missing from XML fall back to the same dimension resources the one-argument
        // constructor uses.
        TypedArray a     = context.obtainStyledAttributes(attrs, R.styleable.OverlayFaceContainer,
                                                          0, 0);
        final int  defW  = this.context.getResources().getDimensionPixelSize(R.dimen.commune_height_favorite_user_face);
        final int  defP  = this.context.getResources().getDimensionPixelSize(R.dimen.commune_height_half_favorite_user_face);
        faceWidth = a.getDimensionPixelSize(R.styleable.OverlayFaceContainer_faceitemWidth, defW);
        facePadding=a.getDimensionPixelSize(R.styleable.OverlayFaceContainer_itemPaddingRight,defP);
        a.recycle();
    }


    public final void showFaces(String pulledCountStr, ArrayList<User> userList) {
        // An empty list hides the container and returns before removeAllViews, so earlier children
        // stay attached but hidden.
        if (userList.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        removeAllViews();
        setVisibility(View.VISIBLE);

        //显示头像
        final int userCount = userList.size();

        int pulledCount;
        try {
            // A null or non-numeric pulledCountStr makes parseInt throw NumberFormatException, so
            // the count falls back to the list size.
            pulledCount = Integer.parseInt(pulledCountStr);
        } catch (NumberFormatException e) {
            pulledCount = userCount;
            e.printStackTrace();
        }
        // Example with 3 users: a count of "10" gives 4 children, the last being the extra icon,
        // while "2" gives 3. At most one extra child is added, and a smaller count never hides
        // faces.
        if (pulledCount > userCount) {
            //数量大于实际头像数,额外显示 ..
            pulledCount = userCount + 1;
        } else {
            pulledCount = userCount;
        }
        for (int i = 0; i < pulledCount; i++) {
            // Inflated with no parent, so any layout params in the XML are dropped and replaced
            // just below.
            final View child = LayoutInflater.from(context).inflate(R.layout.commune_user_imageview, null, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(faceWidth, faceWidth);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Example: faceWidth 40 and facePadding 20 place the avatars at left margins 0, 20 and
            // 40. Later children are drawn over earlier ones, since they are added later.
            params.leftMargin = (faceWidth - facePadding) * i;
            child.setLayoutParams(params);
            JDCircleImageView headView = (JDCircleImageView) child.findViewById(R.id.user_img);
            if (i >= userCount) {
                //显示剩余 ...号
                headView.setImageResource(R.drawable.commune_ect_icon);
            } else {
                JDImageUtils.displayImage(userList.get(i).imgUrl, headView, imageOptions, false);
            }
            addView(child);
        }
    }


    /**
     * The same drawable is used for loading, an empty URI and a failed load.
     */
    private static JDDisplayImageOptions createDisplayOptions(int res) {
        return new JDDisplayImageOptions()
                .showImageOnLoading(res)      // 设置图片下载期间显示的图片
                .showImageForEmptyUri(res) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(res); // 设置图片加载或解码过程中发生错误显示的图片
    }



}
