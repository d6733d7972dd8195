/*
 * Shows the default backgrounds as a stack of swipeable image cards, starting with the image
 * tapped on the previous page. onCreate reads the name, rotated list and user id from the intent
 * and builds one ImageCard per entry. Each swipe moves the top card to the back and updates the
 * name and the "n/total" counter; setting an image from a card sends its URL to the server as the
 * user's background.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.CommuneFriendsThemListResult;
import com.jd.lib.commune.view.view.swipecardview.SwipeCardView;
import com.jd.lib.commune.view.view.swipecardview.card.BaseCard;
import com.jd.lib.commune.view.view.swipecardview.card.CardAdapter;
import com.jd.lib.commune.view.view.swipecardview.card.ImageCard;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击默认背景之后的切卡预览界面
 */
public class CommuneFriendsThemPreviewActivity extends BaseActivity implements View.OnClickListener,
        SwipeCardView.SwipeCardListener, ImageCard.SetListener {

    private TextView nameText = null;
    private TextView countText = null;
    private String currentName = null;
    private SwipeCardView cardView = null;
    private CardAdapter cardAdapter = null;
    /**
     * Index in cardItems of the card most recently moved to the back; -1 means the list's first
     * card is on top.
     */
    private int currentIndex = -1;
    private List<BaseCard> cardItems = null;
    private ArrayList<CommuneFriendsThemListResult.CommuneFriendsThemInfo> themList = null;
    private String ugcUserId = null;
    private ConstraintLayout backLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commune_act_friends_them_preview);
        Intent intent = getIntent();
        if (intent != null) {
            currentName = intent.getStringExtra("CurrentName");
            themList = intent.getParcelableArrayListExtra("ThemList");
            ugcUserId = intent.getStringExtra("UgcUserId");
        }

        UnStatusBarTintUtil.setStatusBarDarkMode(CommuneFriendsThemPreviewActivity.this);
        UnStatusBarTintUtil.setBackgroundColor(CommuneFriendsThemPreviewActivity.this, Color.TRANSPARENT);
        countText = findViewById(R.id.jd_common_title);
        nameText = findViewById(R.id.commune_friends_them_preview_name);
        backLayout = findViewById(R.id.constraint_back);
        cardView = findViewById(R.id.commune_friends_them_preview_image);
        cardView.setSwipeCardListener(this);
        cardAdapter = new CardAdapter();

        if (themList != null) {
            if (cardItems == null) {
                cardItems = new ArrayList<>(themList.size());
            }
            for (CommuneFriendsThemListResult.CommuneFriendsThemInfo theme : themList) {
                ImageCard card = new ImageCard(this, theme.url);
                // Each card gets a vertical offset of 15 and swiping enabled, and reports set
                // actions back to onSet.
                card.offsetY = 15;
                card.swipeEnabled = true;
                card.setListener(this);
                cardItems.add(card);
            }
        }
        cardAdapter.addCards(cardItems);
        cardView.setCardAdapter(cardAdapter);
        if (currentName != null) {
            nameText.setText(currentName);
        }
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.constraint_back) {
            finish();
        }
    }

    /**
     * 滑动至下一张图片的回调，即选择下一张图片的回调
     */
    @Override
    public final void onSwipeNext() {
        // The top card is removed and the same card re-inserted at the back, so the stack cycles.
        // With three cards: the first swipe sets index 0 and shows entry 1 as "2/3", the second
        // shows entry 2 as "3/3", the third reaches the last index, resets to -1 and shows entry 0
        // as "1/3".
        if (cardAdapter != null) {
            currentIndex++;
            cardAdapter.removeFirst();
            cardAdapter.insertCard(cardItems.size() - 1, cardItems.get(currentIndex));
            if (currentIndex == cardItems.size() - 1) {
                currentIndex = -1;
            }
            if (themList != null) {
                nameText.setText(themList.get(currentIndex + 1).name);
                // Adds 2 because the card now on top is entry currentIndex + 1, shown 1-based.
                countText.setText(currentIndex + 2 + "/" + themList.size());
            }
        }
    }

    /**
     * 设置图片为个人背景的回调
     *
     * @param url 图片地址
     */
    @Override
    public final void onSet(String url) {
        // POST of "ugcModifyUserInfo" with the user id and chosen URL to the personal host; the
        // reply goes to UploadResponseListener with an error reporter.
        HttpSetting httpSettingnew = new HttpSetting();
        httpSettingnew.setUseFastJsonParser(true);
        httpSettingnew.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSettingnew.putJsonParam("ugcUserId", ugcUserId);
        httpSettingnew.putJsonParam("backgroundImageUrl", url);
        httpSettingnew.setFunctionId("ugcModifyUserInfo");
        httpSettingnew.setPost(true);
        final ExceptionReporter exceptionReporter = new ExceptionReporter(httpSettingnew);
        httpSettingnew.setListener(new UploadResponseListener(this, exceptionReporter));
        httpSettingnew.setNotifyUser(true);
        getHttpGroupaAsynPool().add(httpSettingnew);
    }
}
