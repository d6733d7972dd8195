/*
 * Shows a list of related questions whose row types come from each entity's getType. Type 1
 * entities are Question rows, bound through RelatedQuestionViewHolder with the titles list and
 * position. Type 4 is a header whose text formats an AnswerCount into a string resource. Any other
 * type gets an AnswerViewHolder that this adapter never binds.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.adapter.AnswerViewHolder;
import com.jd.lib.commune.model.adapter.RelatedQuestionViewHolder;
import com.jd.lib.commune.model.entity.AnswerCount;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.Question;

import java.util.ArrayList;
import java.util.List;

public final class RelatedQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> titles;
    private Context context;
    /**
     * The constructor replaces this with its argument, kept as given rather than copied, so the
     * caller's edits show after a notify call.
     */
    private ArrayList<BaseEntity> entities = new ArrayList<>();
    private String sourcePage;

    public RelatedQuestionAdapter(Context context, ArrayList<BaseEntity> entities, String sourcePage) {
        this.context = context;
        this.sourcePage = sourcePage;
        this.entities = entities;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end or a null list give type -1, which onCreateViewHolder maps to
        // AnswerViewHolder.
        return entities != null && entities.size() > position ? entities.get(position).getType() : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.commune_related_question_list_item, parent, false);
                return new RelatedQuestionViewHolder(view, sourcePage);
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.commune_related_question_list_head_item, parent, false);
                return new HeadViewHolder(this, view);
        }

        // Fallback for every type other than 1 and 4; it reuses the question layout.
        return new AnswerViewHolder(LayoutInflater.from(context).inflate(R.layout.commune_related_question_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        BaseEntity baseEntity = entities.get(position);
        // A null entity leaves the holder showing whatever it showed before.
        if (baseEntity == null) {
            return;
        }
        switch (itemType) {
            case 1:
                Question question = (Question) baseEntity;
                if (question != null) {
                    ((RelatedQuestionViewHolder) holder).bind(question, titles, position);
                }
                break;
            case 4:
                View view = holder.itemView;
                if (context != null && baseEntity instanceof AnswerCount) {
                    TextView textView = (TextView) view.findViewById(R.id.related_question_head_view);
                    String template = context.getResources().getString(R.string.commune_related_question_str);
                    // For answerCount 12, the template's format placeholder is filled with 12.
                    String text = String.format(template, ((AnswerCount) baseEntity).answerCount);
                    textView.setText(text);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }
}
