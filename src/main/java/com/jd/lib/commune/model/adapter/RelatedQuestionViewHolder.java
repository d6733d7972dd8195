/*
 * Shows one related question with its search keywords styled and its answer count. bind stores the
 * question and its position as item view tags and records a non-empty keyword list. The click
 * listener set up in the constructor reads these to open the question and build its tracking
 * parameter.
 */
package com.jd.lib.commune.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Question;

import java.util.List;

/**
 * 相关问题列表项
 */
public final class RelatedQuestionViewHolder extends RecyclerView.ViewHolder {

    private TextView contentView;
    private TextView answerCountView;

    /**
     * bind writes this only when it gets a non-empty list. An empty or null list leaves the
     * previous value in place.
     */
    List<String> keywords;
    String sourceType;

    public RelatedQuestionViewHolder(View view, String sourceType) {
        super(view);

        this.sourceType = sourceType;
        // The listener is attached once, here. It finds the current question through the tags that
        // bind sets, not through a field.
        itemView.setOnClickListener(new RelatedQuestionClickListener(this));
        contentView = (TextView) itemView.findViewById(R.id.related_question_content);
        answerCountView = (TextView) itemView.findViewById(R.id.related_question_answer_count);

    }

    public void bind(Question data, List<String> keywords, int position) {

        if (data != null) {
            itemView.setTag(R.id.lib_commune_key_1, data);
            itemView.setTag(R.id.lib_commune_key_2, position);

            //问题内容
            TextView contentView = this.contentView;
            String showcontent = data.content;
            if (keywords == null || keywords.size() == 0) {
                contentView.setText(showcontent);
            } else {
                this.keywords = keywords;
                //设置关键词
                if (!TextUtils.isEmpty(showcontent)) {
                    SpannableString spannableString = new SpannableString(showcontent);

                    // Each keyword styles only its first match. For example, "cam" in "camera or
                    // cam" spans 0 to 3. Matches of different keywords may overlap, and each gets
                    // its own span.
                    for (int i = 0; i < keywords.size(); i++) {
                        String keyword = keywords.get(i);
                        int index = showcontent.indexOf(keyword);
                        if (index != -1) {
                            int end = index + keyword.length();
                            TextAppearanceSpan blackStyleSpan = new TextAppearanceSpan(contentView.getContext(),
                                    R.style.related_question_keywords_style);
                            spannableString.setSpan(blackStyleSpan, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    contentView.setText(spannableString, TextView.BufferType.SPANNABLE);
                } else {
                    contentView.setText(showcontent);
                }
            }

            //回答数
            if (TextUtils.isEmpty(data.answerCount)) {
                data.answerCount = "0";
            }
            answerCountView.setText(String.format(answerCountView.getResources().getString(R.string.commune_related_question_answer_count_str), data.answerCount));
        }
    }

}
