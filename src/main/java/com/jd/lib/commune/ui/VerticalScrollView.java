/*
 * Frame layout that inflates a ViewFlipper and shows one single-line text view per banner title,
 * cycling them with vertical in and out animations. setBanners rebuilds the children from scratch
 * on each call and starts flipping only when there is more than one banner. Detaching from the
 * window stops the flipping.
 */
package com.jd.lib.commune.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.BannerInfo;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 上下滚动View
 *
 */
public class VerticalScrollView extends FrameLayout {

    private ViewFlipper flipper;

    public VerticalScrollView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VerticalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerticalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Run by every constructor, so flipper is set before any call to setBanners.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.commune_vertical_scroll_view_layout, this, true);
        flipper = (ViewFlipper) findViewById(R.id.commune_vertical_scroll_viewflipper);

        // Each banner stays for 3000 ms, that is three seconds, before the next one slides in.
        flipper.setFlipInterval(3000);
        flipper.setInAnimation(getContext(), R.anim.lib_commune_vertical_scroll_in);
        flipper.setOutAnimation(getContext(), R.anim.lib_commune_vertical_scroll_out);
    }

    public final void setBanners(List<BannerInfo> bannerInfos) {
        if (flipper != null) {
            // Old banners are dropped before the empty check, so a null or empty list leaves the
            // flipper with no children.
            flipper.removeAllViews();
        }
        if (bannerInfos == null || bannerInfos.isEmpty()) {
            return;
        }
        int count = bannerInfos.size();
        for (int i = 0; i < count; i++) {
            BannerInfo bannerInfo = bannerInfos.get(i);
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(13);
            textView.setSingleLine(true);
            textView.setIncludeFontPadding(false);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_000000));
            textView.setText(bannerInfo.questionTitle);
            textView.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The BannerInfo is kept as the view's tag, so code holding a shown child can get its
            // banner back.
            textView.setTag(bannerInfo);
            Drawable hotIcon = ContextCompat.getDrawable(getContext(), R.drawable.commune_center_hot_icon);
            // setCompoundDrawables draws only drawables whose bounds are set, so the icon is sized
            // to its minimum width and height.
            hotIcon.setBounds(0, 0, hotIcon.getMinimumWidth(), hotIcon.getMinimumHeight());
            textView.setCompoundDrawables(hotIcon, null, null, null);
            textView.setCompoundDrawablePadding(DPIUtil.dip2px(1));
            flipper.addView(textView);
        }
        // With one banner there is nothing to cycle to, so flipping is stopped; two or more start
        // it.
        if (count > 1) {
            flipper.startFlipping();
        } else {
            flipper.stopFlipping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the flip timer once the view leaves the window.
        flipper.stopFlipping();
    }
}
