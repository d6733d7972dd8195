package com.jd.lib.commune.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.RewardAmount;
import com.jd.lib.commune.util.CommuneDialogs;

/**
 * Content of the reward dialog: a title, one button per reward amount and a bottom line built from
 * a template. Tapping an amount selects it when it differs from the selected one and the balance
 * covers it (RewardAmountClickListener); the listener then hears the amount's value.
 */
public class RewardView extends LinearLayout {
    int selectedIndex = -1;
    int userBalance = 0;
    OnRewardSelectedListener listener;
    private String bottomTextTemplate;
    private ViewGroup amountLayout;
    private TextView bottomText;

    public interface OnRewardSelectedListener {
        void onSelected(String value);
    }

    public RewardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.commune_reward_view, this, true);
        amountLayout = (ViewGroup) findViewById(R.id.commune_reward_amount_layout);
        bottomText = (TextView) findViewById(R.id.commune_reward_bottom_text);
    }

    /**
     * The template may hold "%s", which is replaced with the selected amount's value.
     */
    public final void setBottomTextTemplate(String template) {
        bottomTextTemplate = template;
        bottomText.setText(template);
    }

    /**
     * Amounts above the balance cannot be selected. Text that is not a number counts as 0.
     */
    public final void setUserBalance(String balance) {
        userBalance = CommuneDialogs.parseIntOrDefault(balance, 0);
    }

    /**
     * Adds one amount button, tagged with its RewardAmount, after the ones bound before.
     */
    public final void bindAmount(RewardAmount amount) {
        TextView amountView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.commune_reward_amount_item, amountLayout, false);
        amountView.setText(amount.value);
        amountView.setTag(amount);
        amountView.setOnClickListener(new RewardAmountClickListener(this));
        amountLayout.addView(amountView);
    }

    public final void selectFirstAmount(String value) {
        selectAmount(0, value);
    }

    /**
     * Marks the amount at index as selected and fills the bottom line with its value.
     */
    public final void selectAmount(int index, String value) {
        selectedIndex = index;
        for (int i = 0; i < amountLayout.getChildCount(); i++) {
            amountLayout.getChildAt(i).setSelected(i == index);
        }
        if (!TextUtils.isEmpty(bottomTextTemplate)) {
            bottomText.setText(bottomTextTemplate.replace("%s", value == null ? "" : value));
        }
    }

    public final void setOnRewardSelectedListener(OnRewardSelectedListener listener) {
        this.listener = listener;
    }
}
