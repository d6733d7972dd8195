/*
 * Back handler for the gender screen. It returns the chosen code under "sex" with resultCode and
 * finishes; the other title callbacks are empty.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

final class SexTitleClickListener implements JDCommonTitle.OnCommonClickListener {
  final CommuneChangeSexActivity activity;

  SexTitleClickListener(CommuneChangeSexActivity activity) {
    this.activity = activity;
  }

  public void onTextViewClicked(View v) {

  }

  public void onButtonClicked(View v) {

  }

  public void onLeftButtonClicked(View v) {

  }

  public void onBackClicked(View v) {
    // The checked radio decides the code, not the last click: man gives "0", woman "1" and secret
    // "2". With none checked, sex keeps its earlier value.
    if (activity.manRadio.isChecked()) {
      activity.sex = "0";
    } else if (activity.womanRadio.isChecked()) {
      activity.sex = "1";
    } else if (activity.secretRadio.isChecked()) {
      activity.sex = "2";
    }

    Intent i = new Intent();
    i.putExtra("sex", activity.sex);
    activity.setResult(activity.resultCode, i);
    activity.finish();
  }
}
