/*
 * Opens a report popup next to a seller answer's menu button and connects its action to
 * MerchantReportAction. Unlike the regular answer menu, it always creates the popup with an empty
 * type string instead of reading one from the answer. Placement uses the same calcPopupPosition
 * result and the same leftward nudge.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.jd.lib.commune.model.adapter.AnswerViewHolder;
import com.jd.lib.commune.model.entity.SellerAnswer;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.ReportPopupWindow;

final class MerchantReportClickListener implements View.OnClickListener {
        final QuestionDetailAdapter owner;
        final Context context;
        final AnswerViewHolder holder;
        final SellerAnswer answer;

        MerchantReportClickListener(QuestionDetailAdapter owner, Context context, AnswerViewHolder holder, SellerAnswer answer) {
            this.owner = owner;
            this.context = context;
            this.holder = holder;
            this.answer = answer;
        }

        @Override
        public final void onClick(View view) {
            ReportPopupWindow popupWindow = new ReportPopupWindow(context, "");
            View content = popupWindow.getContentView();
            int[] location = CommuneDialogs.calcPopupPosition(holder.popButton, content);
            // The same 30-pixel shift to the left as the answer menu, so both kinds of popup sit
            // in the same place relative to their buttons.
            int offset = 30;
            location[0] = location[0] - offset;  //微调
            popupWindow.showAtLocation(holder.popButton, Gravity.START | Gravity.TOP, location[0], location[1]);

            // The action keeps this listener to reach the context, the answer and the adapter's
            // productId later.
            popupWindow.setListener(new MerchantReportAction(this, popupWindow));
        }
    }
