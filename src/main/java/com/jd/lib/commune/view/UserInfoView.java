/*
 * Profile header for the community home page. initViews inflates the layout into this view and
 * caches its children. bindUserInfo then fills them from a UserInfoEntity and attaches small
 * click-handler classes; each handler reads the user and the listener fields back from this view
 * when tapped. The three listener interfaces tell the host screen about settings, follow-state and
 * statistics taps. Because handlers read the fields at tap time, listeners may be set before or
 * after binding. Binding null leaves the current content and handlers unchanged.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.UserInfoEntity;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class UserInfoView extends LinearLayout {
  private JDDisplayImageOptions defaultAvatarOptions;
  private View rootView;
  /**
   * Package-visible so the click handlers can use it for tracking, dialogs and starting
   * activities.
   */
  Context context;
  private LinearLayout lineLayout = null;
  private SimpleDraweeView themeImage;
  private SimpleDraweeView headImage;
  private TextView nameText;
  private ImageView attentionView;
  private TextView introText;
  private TextView praiseCountText;
  private TextView fansCountText;
  private TextView attentionCountText;
  private TextView fansLabel;
  private TextView praiseLabel;
  private TextView attentionLabel;
  private UserInfoEntity userInfo;
  /**
   * Set by bindUserInfo and read by the handlers it attaches; it stays null until the first
   * non-null bind.
   */
  UserInfoEntity.ResultBean.UserBean user;
  SettingsListener settingsListener;
  StateChangeListener stateListener;
  StatClickListener statClickListener;

  private void initViews() {
    // attachToRoot true adds the inflated children under this LinearLayout, so this.findViewById
    // finds them.
    rootView = LayoutInflater.from(context).inflate(R.layout.commune_person_home_userinfoview, this,true);
    themeImage = (SimpleDraweeView) this.findViewById(R.id.commune_person_home_theme);
    lineLayout = (LinearLayout) this.findViewById(R.id.commune_person_home_line);
    headImage = (SimpleDraweeView) this.findViewById(R.id.commune_person_home_head);
    nameText = (TextView) this.findViewById(R.id.commune_person_home_name);
    attentionView = (ImageView) this.findViewById(R.id.commune_person_home_attention);
    introText = (TextView) this.findViewById(R.id.commune_person_home_introduction);
    praiseLabel = (TextView) this.findViewById(R.id.praise);
    fansLabel = (TextView) this.findViewById(R.id.fans);
    attentionLabel = (TextView) this.findViewById(R.id.attention);
    praiseCountText = (TextView) this.findViewById(R.id.praise_count);
    fansCountText = (TextView) this.findViewById(R.id.fans_count);
    attentionCountText = (TextView) this.findViewById(R.id.attention_count);
    lineLayout.setOnClickListener(new EmptyClickListener(this));
    // Placeholder options used when the avatar is loaded in bindUserInfo.
    defaultAvatarOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_icon_face_default);
  }

  public UserInfoView(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  public UserInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  public final void bindUserInfo(UserInfoEntity personInfo) {
    if (personInfo != null) {
      userInfo = personInfo;
      // The entity must have a result and a user, since both are dereferenced below without
      // checks.
      user = personInfo.getResult().getUser();
      ImageView attView = attentionView;
      // On the viewer's own profile the attention button becomes a settings button. Otherwise its
      // icon follows the state: "1" and "3" each have an icon, and any other value, null included,
      // gets the add icon.
      if ("true".equals(personInfo.getMyself())) {
        attView.setBackgroundResource(R.drawable.commune_home_setting_btn);
        attView.setOnClickListener(new SettingsClickListener(this));
      } else {
        if ("1".equals(personInfo.getResult().getState())) {
          attView.setBackgroundResource(R.drawable.commune_friends_icon_follow_already);
        } else if ("3".equals(personInfo.getResult().getState())) {
          attView.setBackgroundResource(R.drawable.commune_all_attention);
        } else {
          attView.setBackgroundResource(R.drawable.commune_friends_icon_go_add);
        }
        attView.setOnClickListener(new StateClickListener(this, personInfo));
      }
      if (!TextUtils.isEmpty(user.getBackgroundImageUrl())) {
        JDImageUtils.displayImage(user.getBackgroundImageUrl(), themeImage);
      } else {
        themeImage.setBackgroundResource(R.drawable.commune_homepage_default_bg);
      }
      JDImageUtils.displayImage(user.getUserImageUrl(), headImage, defaultAvatarOptions);
      headImage.setOnClickListener(new IconClickListener(this, personInfo));
      nameText.setText(user.getNickName());
      // With no summary, the viewer's own profile shows a prompt to write one, and other profiles
      // show a fixed placeholder line.
      if (!TextUtils.isEmpty(user.getSummary())) {
        introText.setText(user.getSummary());
      } else if (TextUtils.equals("true", personInfo.myself)) {
        introText.setText("一句话秀出你的个性");
      } else {
        introText.setText("这个人很神秘有点儿意思");
      }
      // Null or empty counts display "-".
      if (!TextUtils.isEmpty(user.getFansNumber())) {
        fansCountText.setText(user.getFansNumber());
      } else {
        fansCountText.setText("-");
      }
      if (!TextUtils.isEmpty(user.getFollowNumber())) {
        attentionCountText.setText(user.getFollowNumber());
      } else {
        attentionCountText.setText("-");
      }
      // Praise tap handlers are attached only when a count exists, so a missing count leaves the
      // praise views without handlers from this bind.
      if (TextUtils.isEmpty(user.getFabulousNumber())) {
        praiseCountText.setText("-");
      } else {
        praiseCountText.setText(user.getFabulousNumber());
        praiseCountText.setOnClickListener(new PraiseClickListener(this));
        praiseLabel.setOnClickListener(new PraiseLabelClickListener(this));
      }
      // Fans and attention handlers are attached whatever the counts are.
      fansCountText.setOnClickListener(new FansCountClickListener(this));
      fansLabel.setOnClickListener(new FansClickListener(this));
      attentionCountText.setOnClickListener(new AttentionCountClickListener(this));
      attentionLabel.setOnClickListener(new AttentionClickListener(this));
      // Attached on every profile; the handler itself checks ownership before showing its dialog.
      themeImage.setOnClickListener(new HomeThemeClickListener(this,personInfo));
    }
  }
  /**
   * Passes the value straight to the attention button; for example, View.GONE hides it and frees
   * its space.
   */
  public final void setAttentionVisibility(int visibility) {
    if (attentionView != null) {
      attentionView.setVisibility(visibility);
    }
  }
  public final void setSettingsListener(SettingsListener listener) {
    settingsListener = listener;
  }
  public final void setStateListener(StateChangeListener listener) {
    stateListener = listener;
  }
  public final void setStatClickListener(StatClickListener listener) {
    statClickListener = listener;
  }

  /**
   * Called when the attention button is tapped on the viewer's own profile.
   */
  public interface SettingsListener {
    void onSettingsClick();
  }
  /**
   * Receives the state string read from the bound entity when the attention button is tapped on
   * another profile, for example "1" or "3".
   */
  public interface StateChangeListener {
    void onStateChange(String state);
  }
  /**
   * Receives "praise", "fans" or "attention", depending on which count or label was tapped.
   */
  public interface StatClickListener {
    void onStatClick(String parameter);
  }

}
