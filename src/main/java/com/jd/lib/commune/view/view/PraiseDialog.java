/*
 * Confirmation dialog that shows two count strings and a confirm button. The setters only store
 * the strings. onCreate, which Dialog runs once before first display, copies them into the views,
 * so they must be set before the dialog is first shown. A confirm click goes through
 * PraiseDialogClickListener to the ConfirmListener.
 */
package com.jd.lib.commune.view.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jd.lib.commune.R;

public final class PraiseDialog extends Dialog {

    private TextView confirmButton, praiseNumView, evaluationNumView;
    private String praiseNum, evaluationNum;
    /**
     * Package-visible so PraiseDialogClickListener can read it when the button is clicked.
     */
    ConfirmListener confirmListener;

    public final void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }


    public PraiseDialog(Context context) {
        super(context, R.style.personal_info_sec_pic_photo_dialogstyle);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commune_praise_dialog);
        // Tapping outside the dialog dismisses it without calling the confirm listener.
        setCanceledOnTouchOutside(true);
        confirmButton = (TextView) findViewById(R.id.btn_yes);
        praiseNumView = (TextView) findViewById(R.id.commune_praise_num);
        evaluationNumView = (TextView) findViewById(R.id.evaluation_praise_num);

        // A null value leaves the text defined in the layout in place.
        if(praiseNum != null){
            praiseNumView.setText(praiseNum);
        }
        if(evaluationNum != null){
            evaluationNumView.setText(evaluationNum);
        }
        confirmButton.setOnClickListener(new PraiseDialogClickListener(this));
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public final void setPraiseNum(String num){
        this.praiseNum = num;
    }

    public final void setEvaluationNum(String num){
        this.evaluationNum = num;
    }


}
