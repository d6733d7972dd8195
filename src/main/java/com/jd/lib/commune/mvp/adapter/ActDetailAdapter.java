/*
 * Shows a caller-owned item list as RecyclerView rows. getItemViewType picks each row's type by
 * the item's class, and onCreateViewHolder inflates or builds the matching view. onBindViewHolder
 * then fills the view from that item. When an empty view is set and no question item is present,
 * one extra row is counted after all items, and it carries that empty view. The footer's
 * more-or-end state lives on its item: setHasMoreData changes it, and the next bind of that row
 * shows it.
 */
package com.jd.lib.commune.mvp.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.JDLoadingMoreLayout;
import com.jd.lib.commune.R;
import com.jd.lib.commune.common.WareItem;
import com.jd.lib.commune.model.entity.ActivityDetailAnswer;
import com.jd.lib.commune.model.entity.ActivityDetailQuestion;
import com.jd.lib.commune.model.entity.ActivityDetailTopEntity;
import com.jd.lib.commune.model.entity.Guest;
import com.jd.lib.commune.model.entity.RecommedProduct;
import com.jd.lib.commune.view.activity.CommuneActDetailActivity;
import com.jd.lib.commune.view.view.invitedguestcomponent.InvitedGuestComponent;
import com.jd.lib.commune.view.view.recommendwarecomponent.RecommendWareComponent;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the activity detail page: the topic header (type 0), questions with their answers (1),
 * the load-more footer (3) and, while there is no question, the empty view set last (2) under the
 * header.
 */
public final class ActDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_QUESTION = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_FOOTER = 3;
    /**
     * Used for any item class not matched below; such a row gets a zero-height view and is not
     * bound.
     */
    private static final int TYPE_NONE = 4;

    /**
     * Held by reference and never copied, so the caller's changes to the list show here, and the
     * caller must notify the adapter itself.
     */
    private final List<WareItem> items;
    private final CommuneActDetailActivity activity;
    private final String sourceType;

    private View headerView;
    private View emptyView;

    public ActDetailAdapter(List<WareItem> items, CommuneActDetailActivity activity, String sourceType) {
        this.items = items;
        this.activity = activity;
        this.sourceType = sourceType;
    }

    /**
     * The header row's view; null until the header row is made.
     */
    public final View getHeaderView() {
        return headerView;
    }

    /**
     * Whether the footer shows "loading" (more pages) or the end.
     */
    public final void setHasMoreData(boolean hasMoreData) {
        // Acts only when the last item is a footer item. It does not notify, so the new state
        // shows when that row is next bound.
        if (!items.isEmpty() && items.get(items.size() - 1) instanceof ActDetailFooterItem) {
            ((ActDetailFooterItem) items.get(items.size() - 1)).hasMore = hasMoreData;
        }
    }

    /**
     * The view shown under the header while the list holds no question.
     */
    public final void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // A full refresh is needed because setting the view can change the item count by one.
        notifyDataSetChanged();
    }

    /**
     * True only when an empty view is set and no item is a question item. For example, items
     * [topic, footer] with an empty view give true, and the count becomes 3.
     */
    private boolean showsEmpty() {
        if (emptyView == null) {
            return false;
        }
        for (WareItem item : items) {
            if (item instanceof ActDetailQuestionItem) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int getItemCount() {
        // The extra row's position is items.size(), after every item, the footer included.
        return items.size() + (showsEmpty() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Only one extra row can exist, so any position at or past the list size is the empty row.
        if (position >= items.size()) {
            return TYPE_EMPTY;
        }
        WareItem item = items.get(position);
        if (item instanceof ActDetailTopicItem) {
            return TYPE_HEADER;
        } else if (item instanceof ActDetailQuestionItem) {
            return TYPE_QUESTION;
        } else if (item instanceof ActDetailFooterItem) {
            return TYPE_FOOTER;
        }
        return TYPE_NONE;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.commune_act_detail_header, parent, false);
                // Keeps the last header view created, so getHeaderView returns the view
                // RecyclerView built most recently for this type.
                headerView = view;
                break;
            case TYPE_QUESTION:
                view = inflater.inflate(R.layout.commune_act_detail_question_item, parent, false);
                break;
            case TYPE_FOOTER:
                // The footer is built in code rather than inflated; its layout params are set so
                // the row spans the list's width.
                view = new JDLoadingMoreLayout(activity);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case TYPE_EMPTY:
                // A holder row whose content is the empty view set last, put in when bound.
                view = new FrameLayout(activity);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            default:
                view = new View(activity);
                // Unknown item types become an empty zero-height view, so they take no space on
                // screen.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                break;
        }
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's type, which getItemViewType set for this same position, so the
        // casts below match the item.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                bindHeader(holder.itemView, ((ActDetailTopicItem) items.get(position)).topic);
                break;
            case TYPE_QUESTION:
                bindQuestion(holder.itemView, ((ActDetailQuestionItem) items.get(position)).question);
                break;
            case TYPE_FOOTER:
                JDLoadingMoreLayout footer = (JDLoadingMoreLayout) holder.itemView;
                // Made visible on each bind, so whatever visibility the recycled view had before
                // is reset.
                footer.setVisibility(View.VISIBLE);
                // hasMore true shows the RESET state and false shows REACH_END.
                footer.setFootersState(((ActDetailFooterItem) items.get(position)).hasMore
                        ? JDLoadingMoreLayout.FooterState.RESET : JDLoadingMoreLayout.FooterState.REACH_END);
                break;
            case TYPE_EMPTY:
                bindEmpty((FrameLayout) holder.itemView);
                break;
            default:
                break;
        }
    }

    private void bindHeader(View view, ActivityDetailTopEntity topic) {
        ImageView image = (ImageView) view.findViewById(R.id.act_detail_header_image);
        TextView title = (TextView) view.findViewById(R.id.act_detail_header_title);
        TextView state = (TextView) view.findViewById(R.id.act_detail_header_state);
        TextView time = (TextView) view.findViewById(R.id.act_detail_header_time);
        TextView intro = (TextView) view.findViewById(R.id.act_detail_header_intro);
        TextView follow = (TextView) view.findViewById(R.id.act_detail_header_follow);
        InvitedGuestComponent guests = (InvitedGuestComponent) view.findViewById(R.id.act_detail_header_guests);
        RecommendWareComponent wares = (RecommendWareComponent) view.findViewById(R.id.act_detail_header_wares);

        JDImageUtils.displayImage(topic.topicImg, image);
        // The title falls back to the topic name when the topic title is empty or null.
        title.setText(TextUtils.isEmpty(topic.topicTitle) ? topic.topicName : topic.topicTitle);
        state.setText(topic.isActivityRnning() ? "进行中" : "已结束");
        // The time row shows if either end is set. For example, a begin time "A" with a null end
        // time gives "A - ", and the row is gone when both are empty.
        if (!TextUtils.isEmpty(topic.beginTime) || !TextUtils.isEmpty(topic.endTime)) {
            time.setVisibility(View.VISIBLE);
            time.setText(orEmpty(topic.beginTime) + " - " + orEmpty(topic.endTime));
        } else {
            time.setVisibility(View.GONE);
        }
        intro.setText(orEmpty(topic.topicIntro));
        // Joins the two texts and trims them. A null count text with followNum "12" gives " 12",
        // then "12". Both empty give "", and the row is hidden.
        String followText = (orEmpty(topic.masterCountText) + " " + orEmpty(topic.followNum)).trim();
        follow.setVisibility(TextUtils.isEmpty(followText) ? View.GONE : View.VISIBLE);
        follow.setText(followText);

        // Guest and product items are rebuilt on each bind. A null list gives no items, and the
        // component is then hidden.
        List<WareItem> guestItems = new ArrayList<>();
        if (topic.guestList != null) {
            for (Guest guest : topic.guestList) {
                guestItems.add(new ActDetailGuestItem(guest));
            }
        }
        guests.setVisibility(guestItems.isEmpty() ? View.GONE : View.VISIBLE);
        guests.setGuests(guestItems);

        List<WareItem> wareItems = new ArrayList<>();
        if (topic.productList != null) {
            for (RecommedProduct product : topic.productList) {
                wareItems.add(new ActDetailWareItem(product));
            }
        }
        wares.setVisibility(wareItems.isEmpty() ? View.GONE : View.VISIBLE);
        wares.setWares(wareItems);
    }

    private void bindQuestion(View view, ActivityDetailQuestion question) {
        TextView content = (TextView) view.findViewById(R.id.act_detail_question_content);
        TextView answerCount = (TextView) view.findViewById(R.id.act_detail_question_answer_count);
        LinearLayout answers = (LinearLayout) view.findViewById(R.id.act_detail_question_answers);

        content.setText(orEmpty(question.content));
        answerCount.setText(orEmpty(question.answerCountText));
        // Cleared first because a recycled row can still hold answer views from another question.
        answers.removeAllViews();
        if (question.answerList != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (ActivityDetailAnswer answer : question.answerList) {
                View answerView = inflater.inflate(R.layout.commune_act_detail_answer_item, answers, false);
                ((TextView) answerView.findViewById(R.id.act_detail_answer_content)).setText(orEmpty(answer.content));
                ((TextView) answerView.findViewById(R.id.act_detail_answer_created)).setText(orEmpty(answer.created));
                answers.addView(answerView);
            }
        }
        // Hidden when the question has no answers or a null answer list.
        answers.setVisibility(answers.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the empty view set last into the row, at the height its layout params ask for.
     */
    private void bindEmpty(FrameLayout row) {
        // Cleared even when no empty view is set, so a recycled row keeps no earlier content.
        row.removeAllViews();
        if (emptyView == null) {
            return;
        }
        // A view may have only one parent, and addView throws IllegalStateException otherwise, so
        // the empty view is first detached from any earlier row.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        // The row takes the empty view's own height. A height of 300 px gives a 300 px row, and
        // missing layout params fall back to WRAP_CONTENT.
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Turns null into "" so that setText and string joins never show "null".
     */
    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
