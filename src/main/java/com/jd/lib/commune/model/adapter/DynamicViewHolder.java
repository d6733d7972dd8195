/*
 * Holds the views of one dynamic-feed row: tag, time, product, question and answer, rating and
 * follow-up rating, image grid, footer, hide control, empty state and bubble dot, all found in the
 * single row view. The constructor only looks each view up once by id and binds no data. Which
 * parts show for a given item is left to the code that fills the row.
 */
package com.jd.lib.commune.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.view.GradientRatingBar;

public final class DynamicViewHolder extends RecyclerView.ViewHolder {

    public TextView tagView;// 标题
    public ImageView moreButton;// 弹出的按钮
    public TextView timeView;
    public LinearLayout productLayout;// 商品布局
    public SimpleDraweeView productImage;// 商品图片
    public TextView productNameView;// 商品名字
    public TextView productInfoAgainView;// 追评的商品详情
    public GradientRatingBar evaluationStarAgainBar;// 追评的星级状态
    public TextView evaluationAgainRedLine;// 追评的红色的短线
    public LinearLayout evaluationAgainStartLayout;// 追评的星级布局
    public TextView questionView;// 问大家的问题
    public TextView answerView;// 问大家的回答
    public LinearLayout evaluationStartLayout;// 评价的星级布局
    public GradientRatingBar evaluationStarBar;// 评价状态的星级状态
    public TextView productInfoView;// 评价详情
    public TextView evaluationTypeText;// 评价分类
    public GridView evaluationGrid;// 评价的图片
    public TextView footerText;// 底部的文字
    public SimpleDraweeView footerImage;// 底部的图片
    public LinearLayout hideDynamicLayout;// 收起当前动态
    public ImageView hideItemIcon;// 关闭icon
    public ImageView emptyItemImage;// 空数据页面的照片
    public TextView emptyItemText;// 空数据页面的文字
    public ImageView userhomeBubble;//动态气泡点

    /**
     * Every lookup searches the row view passed in. An id that is missing from the inflated layout
     * leaves its field null, because findViewById returns null rather than failing.
     */
    public DynamicViewHolder(final View parent) {
        super(parent);
        // Each cast assumes the layout declares that widget class under that id. A different class
        // throws ClassCastException when the holder is created, not later when the row is bound.
        tagView = (TextView) parent.findViewById(R.id.commune_dynamic_item_type);
        moreButton = (ImageView) parent.findViewById(R.id.commune_pup_more_btn);
        timeView = (TextView) parent.findViewById(R.id.tv_time);
        hideDynamicLayout = (LinearLayout) parent.findViewById(R.id.btn_hide_dynaic);
        hideItemIcon = (ImageView) parent.findViewById(R.id.userhome_hide_item_icon);
        productImage = (SimpleDraweeView) parent.findViewById(R.id.iv_product);
        productNameView = (TextView) parent.findViewById(R.id.tv_product_name);
        questionView = (TextView) parent.findViewById(R.id.tv_question);
        answerView = (TextView) parent.findViewById(R.id.tv_answer);
        evaluationStarBar = (GradientRatingBar) parent.findViewById(R.id.evaluation_start);
        evaluationStarAgainBar = (GradientRatingBar) parent.findViewById(R.id.evaluation_start_again);
        productInfoView = (TextView) parent.findViewById(R.id.tv_product_info);
        productInfoAgainView = (TextView) parent.findViewById(R.id.tv_product_info_again);
        evaluationTypeText = (TextView) parent.findViewById(R.id.evaluation_type_text);
        evaluationGrid = (GridView) parent.findViewById(R.id.evaluation_gride);
        evaluationAgainStartLayout = (LinearLayout) parent.findViewById(R.id.evaluation_again_start_layout);
        evaluationStartLayout = (LinearLayout) parent.findViewById(R.id.evaluation_start_layout);
        emptyItemImage = (ImageView) parent.findViewById(R.id.empty_item_image);
        emptyItemText = (TextView) parent.findViewById(R.id.empty_item_tv1);
        evaluationAgainRedLine = (TextView) parent.findViewById(R.id.evaluation_again_red_line);
        productLayout = (LinearLayout) parent.findViewById(R.id.layout_product);
        footerImage = (SimpleDraweeView) parent.findViewById(R.id.commune_friends_comments_footer_image);
        footerText = (TextView) parent.findViewById(R.id.commune_friends_comments_footer_text);
        // The bubble dot is only found here. Its visibility stays at the layout default until the
        // row is bound.
        userhomeBubble = (ImageView) parent.findViewById(R.id.commune_userhome_buddle);
    }
}
