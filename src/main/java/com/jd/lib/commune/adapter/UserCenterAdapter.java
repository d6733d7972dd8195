/*
 * Drives the user center's multi-type list: the constructor maps each floor type number to a
 * layout, and convert binds a floor by its view type, attaching listeners that read this adapter's
 * package-private fields. Product rows (type 3) and community question rows (type 5) also feed
 * exposure tracking: the first row bound with a valid position fixes a base position, and each row
 * reaching a new farthest offset appends its id to a builder that callers read through the
 * getters. The banner floor stays unfilled until a header has been bound, and the empty row uses
 * the 218dp default height until the header is measured.
 */
package com.jd.lib.commune.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.adapter.ProductViewHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CommunityQuestionInfo;
import com.jd.lib.commune.model.entity.Announcement;
import com.jd.lib.commune.model.entity.BannerInfo;
import com.jd.lib.commune.model.entity.CenterUserInfo;
import com.jd.lib.commune.model.entity.QuestionWithProduct;
import com.jd.lib.commune.ui.VerticalScrollView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.view.BannerComponent.BannerComponent;
import com.jd.lib.commune.view.view.PersonalTabView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 个人中心用户主页adapter
 */
public final class UserCenterAdapter extends BaseMultiItemQuickAdapter<BaseFloorView, BaseViewHolder> {

    /**
     * context
     */
    Context context;

    /***
     * 来源入口
     */
    String sourceType;

    /***
     * 用户id
     */
    long userId;

    /**
     * 列表类型
     */
    int listType = 2;

    /***
     * headerHeight
     */
    int headerHeight = 0;

    /**
     * 已记录的最大相对位置
     */
    private int maxProductOffset = -1;
    /**
     * Stays -1 until the first question row with a valid position is bound; offset 0 is the base
     * row itself, so after rows at base, base+1 and base+2 it is 2.
     */
    private int maxQuestionOffset = -1;

    /**
     * productBasePosition
     */
    int productBasePosition = -1;

    /**
     * questionBasePosition
     */
    int questionBasePosition = -1;

    /**
     * banner列表
     */
    private List<BannerInfo> bannerList = null;

    /**
     * Ids of rows whose offsets became the new farthest, in that order, each written after a
     * CommuneDialogs.appendHashSeparator call and followed by "#"; nothing in this adapter clears
     * them.
     */
    private StringBuilder productIdBuilder;
    private StringBuilder questionIdBuilder;

    private JDDisplayImageOptions imageOptions;

    /**
     * 当前点击的问题id
     */
    public String selectedQuestionId;

    /**
     * Taken from the header row on each header bind, and null until then.
     */
    public PersonalTabView personalTabView;

    /**
     * 点击的问题是否待回答
     */
    public boolean answering;

    /**
     * One instance of each is shared by every row of its kind, because they read row data from
     * view tags; header, announcement and load-more listeners are instead created on each bind.
     */
    private View.OnClickListener questionClickListener, productClickListener, answerClickListener,
            tabClickListener;

    /**
     * from becomes sourceType, which ProductClickListener and AnswerClickListener pass on.
     */
    public UserCenterAdapter(Context context, List<BaseFloorView> datas, String from, long userId) {
        super(datas);
        this.context = context;
        this.sourceType = from;
        this.userId = userId;

        // These type numbers must match the cases in convert; type 3's layout is inflated directly
        // in onCreateDefViewHolder.
        addItemType(1, R.layout.commune_center_head_item);
        addItemType(6, R.layout.commune_center_notify_layout);
        addItemType(3, R.layout.commune_center_product_list_item);
        addItemType(5, R.layout.commune_center_community_list_item);
        addItemType(4, R.layout.commune_center_banner_floor);

        addItemType(7, R.layout.commune_center_check_all_item);
        addItemType(2, R.layout.commune_personal_list_empty_item);

        productIdBuilder = new StringBuilder();
        questionIdBuilder = new StringBuilder();

        // This is a default until HeightUpdateRunnable measures the header row; adjustItemHeight
        // uses whichever value is current.
        headerHeight = DPIUtil.dip2px(218);

        int defaultResId = R.drawable.lib_commune_icon_face_default;
        imageOptions = new JDDisplayImageOptions()
                .showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId);

        /**
         * 添加监听器
         */
        questionClickListener = new QuestionClickListener(this);
        productClickListener = new ProductClickListener(this);
        answerClickListener = new AnswerClickListener(this);
        tabClickListener = new TabClickListener(this);

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View itemView) {
        return new BaseViewHolder(itemView);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int
            viewType) {
        BaseViewHolder superHolder;
        // Type 3 gets a ProductViewHolder, so that convert's instanceof check passes and bind and
        // answerButton are available; other types go to the base implementation.
        switch (viewType) {
            case 3:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.commune_center_product_list_item, parent, false);
                superHolder = new ProductViewHolder(itemView);
                break;
            default:
                superHolder = (BaseViewHolder) super.onCreateDefViewHolder(parent, viewType);
                break;
        }
        return superHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseFloorView itemData) {
        // Dispatches on view type; cases 1, 6, 3 and 5 also check the item's class, so an item of
        // another class leaves its row unbound.
        switch (holder.getItemViewType()) {
            case 1:
                if (itemData instanceof CenterUserInfo) {
                    CenterUserInfo info = (CenterUserInfo) itemData;
                    SimpleDraweeView head = (SimpleDraweeView) holder.getView(R.id.commune_person_home_head);
                    if (info.userInfo != null) {
                        JDImageUtils.displayImage(info.userInfo.imgUrl, head, imageOptions, false);
                    }
                    // A new listener per bind captures this info, so the avatar opens the user
                    // from the current bind.
                    head.setOnClickListener(new CenterHeadClickListener(this, info));

                    /**
                     * 数目
                     */
                    holder.setText(R.id.commune_center_question_count, CommuneDialogs.formatBadgeCount(info.questionCount));
                    holder.setText(R.id.commune_center_answer_count, CommuneDialogs.formatBadgeCount(info.answerCount));
                    holder.setText(R.id.commune_center_follow_count, CommuneDialogs.formatBadgeCount(info.followCount));
                    holder.setText(R.id.commune_center_praise_count, CommuneDialogs.formatBadgeCount(info.likeCount));

                    // Each counter carries its index 1 to 4 under its own id, which
                    // TabClickListener reads back with v.getTag(v.getId()) to pick the list tab
                    // and event.
                    holder.setTag(R.id.commune_center_question_tab, R.id.commune_center_question_tab, 1);
                    holder.setTag(R.id.commune_center_answer_tab, R.id.commune_center_answer_tab, 2);
                    holder.setTag(R.id.commune_center_follow_tab, R.id.commune_center_follow_tab, 3);
                    holder.setTag(R.id.commune_center_praise_tab, R.id.commune_center_praise_tab, 4);

                    holder.getView(R.id.commune_center_question_tab).setOnClickListener(tabClickListener);
                    holder.getView(R.id.commune_center_answer_tab).setOnClickListener(tabClickListener);
                    holder.getView(R.id.commune_center_follow_tab).setOnClickListener(tabClickListener);
                    holder.getView(R.id.commune_center_praise_tab).setOnClickListener(tabClickListener);
                    /**
                     * 滚动展示banner
                     */
                    VerticalScrollView notify = (VerticalScrollView) holder.getView(R.id.commune_topic_layout);
                    notify.setBanners(info.bannerList);
                    /**
                     * 处理banner
                     */
                    holder.getView(R.id.commune_center_top_banner).setOnClickListener(new CenterEntranceClickListener(this));
                    // Kept for the banner floor (type 4), which fills only after some header bind
                    // has stored a list of more than one banner.
                    this.bannerList = info.bannerList;

                    /**
                     * 更新高度
                     */
                    holder.itemView.post(new HeightUpdateRunnable(this, holder));

                    // Refreshed on every header bind, so it points at the tab view of the header
                    // row bound most recently.
                    personalTabView = (PersonalTabView) holder.getView(R.id.commune_personal_item_tab);
                }
                break;
            case 6:
                if (itemData instanceof Announcement) {
                    Announcement announcement = (Announcement) itemData;
                    holder.setText(R.id.commune_notify_text, announcement.title);
                    // The listener captures this announcement; its event value depends on listType
                    // at tap time.
                    holder.itemView.setOnClickListener(new AnnouncementClickListener(this, announcement));
                }
                break;
            case 3:
                if (itemData instanceof QuestionWithProduct) {
                    QuestionWithProduct model = (QuestionWithProduct) itemData;
                    // model cannot be null after the instanceof check; the holder is a
                    // ProductViewHolder whenever onCreateDefViewHolder created it for type 3.
                    if (model != null && holder instanceof ProductViewHolder) {
                        ProductViewHolder h1 = (ProductViewHolder) holder;
                        View itemView = holder.itemView;
                        // The row view carries the model and its position as tags, which
                        // ProductClickListener reads back.
                        itemView.setTag(model);

                        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row
                        // has no adapter position; the tracking below skips such binds.
                        int position = holder.getAdapterPosition();
                        itemView.setTag(R.id.lib_commune_tag_position, position);
                        itemView.setOnClickListener(productClickListener);

                        h1.bind(model);

                        // Unanswered questions get the shared answer listener with the same tags;
                        // answered ones clear it, so a recycled holder does not keep an earlier
                        // row's listener.
                        if (!CommuneDialogs.isFlagOn(model.isAnswered)) {
                            h1.answerButton.setTag(model);
                            h1.answerButton.setTag(R.id.lib_commune_tag_position, position);
                            h1.answerButton.setOnClickListener(answerClickListener);
                        } else {
                            h1.answerButton.setOnClickListener(null);
                        }

                        /**
                         * 底部空数据
                         */
                        if (holder.getAdapterPosition() == getData().size() - 1) {
                            // The bottom spacer shows only for the last item in the data list, and
                            // the else branch hides it again because holders are recycled.
                            h1.setVisible(R.id.commune_empty_view, true);
                        } else {
                            h1.setVisible(R.id.commune_empty_view, false);
                        }

                        /*****产品
                         * 埋点记录位置
                         */
                        String productId = model.id;
                        // The first product row bound with a valid position becomes offset 0;
                        // nothing in this adapter resets productBasePosition afterwards.
                        if (productBasePosition == -1 && position != -1) {
                            productBasePosition = position;
                        }
                        // An id is recorded only when its offset exceeds every earlier one, so
                        // rebinding while scrolling back adds nothing; with base 3, binds at 3, 4,
                        // 5, 4 record three ids and leave maxProductOffset at 2, and a row first
                        // bound after a farther one is never recorded.
                        if (position != -1 && maxProductOffset < position - productBasePosition) {
                            maxProductOffset = position - productBasePosition;
                            CommuneDialogs.appendHashSeparator(productIdBuilder, null);
                            productIdBuilder.append(productId).append("#");
                        }
                    }
                }
                break;
            case 5:
                if (itemData instanceof CommunityQuestionInfo) {
                    CommunityQuestionInfo question = (CommunityQuestionInfo) itemData;
                    if (question != null) {
                        holder.setText(R.id.lib_commune_question_tv, question.questionTitle);
                        holder.setText(R.id.lib_commune_count, context.getString(R.string.commune_attend_count, question.questionAttendCount));
                        TextView goAnswerTxt = (TextView) holder.getView(R.id.lib_commune_go_answer_tv);
                        int position = holder.getAdapterPosition();
                        // The same isFlagOn test on myAnswer that QuestionClickListener uses
                        // decides the label, the selected state and whether the answer listener is
                        // attached.
                        if (CommuneDialogs.isFlagOn(question.myAnswer)) {
                            goAnswerTxt.setText(R.string.commune_already_answer);
                            goAnswerTxt.setSelected(false);
                            goAnswerTxt.setOnClickListener(null);
                        } else {
                            goAnswerTxt.setText(R.string.commune_go_discuss);
                            goAnswerTxt.setSelected(true);
                            goAnswerTxt.setTag(question);
                            goAnswerTxt.setTag(R.id.lib_commune_tag_position, position);
                            goAnswerTxt.setOnClickListener(answerClickListener);
                        }
                        View itemView = holder.itemView;
                        itemView.setTag(question);

                        /**
                         * 底部空数据
                         */
                        if (position == getData().size() - 1) {
                            holder.setVisible(R.id.commune_empty_view, true);
                        } else {
                            holder.setVisible(R.id.commune_empty_view, false);
                        }

                        itemView.setTag(R.id.lib_commune_tag_position, position);
                        itemView.setOnClickListener(questionClickListener);

                        /*****问题
                         * 埋点记录位置
                         */
                        String questionId = question.questionId;
                        // Uses the same base and farthest-offset scheme as product rows, kept
                        // separately, so product offsets and question offsets each start at 0.
                        if (questionBasePosition == -1 && position != -1) {
                            questionBasePosition = position;
                        }
                        if (position != -1 && maxQuestionOffset < position - questionBasePosition) {
                            maxQuestionOffset = position - questionBasePosition;
                            CommuneDialogs.appendHashSeparator(questionIdBuilder, null);
                            questionIdBuilder.append(questionId).append("#");
                        }
                    }

                }
                break;
            case 4:
                // The floor fills only when the header stored more than one banner; with zero or
                // one, or before any header bind, the view is left as the layout or an earlier
                // bind left it.
                if (bannerList != null && bannerList.size() > 1) {
                    BannerComponent bannerComponent = (BannerComponent) holder.getView(R.id.circle_banner_recycle_view);
                    bannerComponent.setBanners(bannerList);

                    /**
                     * 底部空数据
                     */
                    if (holder.getAdapterPosition() == getData().size() - 1) {
                        // This floor uses commune_banner_empty_view instead of commune_empty_view,
                        // under the same last-item rule.
                        holder.setVisible(R.id.commune_banner_empty_view, true);
                    } else {
                        holder.setVisible(R.id.commune_banner_empty_view, false);
                    }
                }
                break;
            case 7:
                View checkAllTxt = holder.getView(R.id.commune_check_all_question);
                // A new LoadMoreClickListener is created per bind; it holds no row data.
                checkAllTxt.setOnClickListener(new LoadMoreClickListener(this));
                break;
            case 2:
                // listType picks the empty message; types 2 and 4 also stretch the row, and any
                // other type leaves its height and text unchanged.
                switch (listType) {
                    case 2:
                        adjustItemHeight(holder);
                        holder.setText(R.id.empty_item_tv1, R.string.commune_personal_empty_hint);
                        break;
                    case 4:
                        adjustItemHeight(holder);
                        holder.setText(R.id.empty_item_tv1, R.string.commune_personal_empty_community_hint);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 空布局高度占满头部以下的区域
     *
     * @param holder
     */
    private void adjustItemHeight(BaseViewHolder holder) {
        // Fills the screen below the header less 49dp: an app height of 1920px, a measured header
        // of 654px and 49dp at density 3 (147px) give 1119px. context must be an Activity here, or
        // the cast throws ClassCastException.
        View itemView = holder.itemView;
        if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) itemView.getLayoutParams()).height = DPIUtil.getAppHeight((Activity) context) - headerHeight - DPIUtil.dip2px(49);
        }
    }

    /**
     * Returns -1 until a product row with a valid position has been bound; after that it is the
     * farthest recorded offset, not a count of ids, since offsets can skip.
     */
    public final int getProductOffset() {
        return maxProductOffset;
    }

    public final int getQuestionOffset() {
        return maxQuestionOffset;
    }

    public final StringBuilder getProductIdsBuilder() {
        return CommuneDialogs.removeTrailingHash(productIdBuilder);
    }

    public final StringBuilder getQuestionIdsBuilder() {
        return CommuneDialogs.removeTrailingHash(questionIdBuilder);
    }

    public final int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * Read when the empty row binds, when an announcement is tapped and when a product row opens
     * its detail page, so rows already shown change only on rebind.
     */
    public final void setListType(int listType) {
        this.listType = listType;
    }

    public final int getListType() {
        return listType;
    }

}
