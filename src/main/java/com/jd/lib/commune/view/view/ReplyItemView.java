/*
 * Renders one reply row. The constructors inflate a layout and look up its child views once, and
 * callers fill name, time, content and avatar through setters. Each setter checks its view for
 * null first, so a layout without that id turns the setter into a no-op. buildReplyPrefix is a
 * static helper that builds a styled reply-to prefix for use elsewhere. bindUserInfo loads the
 * avatar and makes it clickable only when the reply carries a user id.
 */
package com.jd.lib.commune.view.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 评论的回复部分
 */
public class ReplyItemView extends FrameLayout {
    /**
     * Public so the hosting code can attach its own click handling to this button.
     */
    public ImageView moreButton;
    private View contentView;
    private TextView userNameView;
    private TextView pubTimeView;
    private TextView contentTextView;
    private ImageView userPicView;
    Context context;

    public ReplyItemView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ReplyItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ReplyItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.commune_reply_list_item, this, true);
        contentView = findViewById(R.id.commune_reply_item_view);
        userNameView = (TextView) findViewById(R.id.commune_reply_user_name);
        pubTimeView = (TextView) findViewById(R.id.commune_reply_pub_time);
        moreButton = (ImageView) findViewById(R.id.commune_pop_btn);
        contentTextView = (TextView) findViewById(R.id.commune_reply_content);
        userPicView = (ImageView) findViewById(R.id.commune_reply_user_pic);
    }

    /**
     * With a reply-to name, the first userName.length() characters get one style and the rest
     * another; this assumes the formatted string starts with userName. For example, "Ann" gives
     * spans [0,3) and [3,end). userName must be non-null on that path.
     */
    public final void setUserNameAndReplyTo(String userName, String replyTo) {
        if (userNameView != null) {
            userNameView.setText(userName);
            if (!TextUtils.isEmpty(replyTo)) {
                TextView textView = userNameView;
                Context context = getContext();
                String text = context.getString(R.string.commune_reply_name_prefix, userName, replyTo);
                SpannableString stringWithStyle = new SpannableString(text);
                stringWithStyle.setSpan(new TextAppearanceSpan(context, R.style.commune_comment_username_prefix_style), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                stringWithStyle.setSpan(new TextAppearanceSpan(context, R.style.commune_comment_reply_to_username_style), userName.length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(stringWithStyle);
            } else {
                // Without a reply-to name, the plain name format string is used with no spans.
                userNameView.setText(getContext().getString(R.string.commune_reply_name_text, userName));
            }
        }
    }

    public final void setPubTime(String pubTime) {
        if (pubTimeView != null) {
            pubTimeView.setText(pubTime);
        }
    }

    public final void setContent(String content) {
        if (contentTextView != null) {
            // Strips carriage returns and line feeds, then trims. For example, " a\nb " becomes
            // "ab". content must be non-null.
            content = content.replace("\r", "").replace("\n", "");
            content = content.trim();
            contentTextView.setText(content);
        }
    }

    /**
     * The format receives userName before replyTo, the reverse of this method's parameters. The
     * spans use fixed offsets: userName of length 3 gives [0,2) and [3,7), and setSpan throws if
     * the text is shorter.
     */
    public static SpannableString buildReplyPrefix(Context context, String replyTo, String userName) {
        String text = context.getString(R.string.commune_reply_other_prefix, userName, replyTo);
        SpannableString stringWithStyle = new SpannableString(text);

        stringWithStyle.setSpan(new TextAppearanceSpan(context, R.style.commune_comment_reply_prefix_style), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringWithStyle.setSpan(new TextAppearanceSpan(context, R.style.commune_comment_reply_username_style), 3, 4 + userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return stringWithStyle;
    }

    /**
     * info must be non-null. The avatar image is always requested, while the click handler depends
     * on ugcUserId.
     */
    public final void bindUserInfo(final Reply info, JDDisplayImageOptions options) {
        if (userPicView != null) {
            JDImageUtils.displayImage(info.imgUrl,  userPicView, options);
            if (!TextUtils.isEmpty(info.ugcUserId)) {
                userPicView.setOnClickListener(new ReplyClickListener(this, info));
            } else {
                userPicView.setOnClickListener(null);
                // setOnClickListener(null) still marks the view clickable, so clickability is
                // turned off explicitly to stop the avatar from reacting to taps.
                userPicView.setClickable(false);
            }
        }
    }

    public final void cleanupContent() {
        CommuneDialogs.showView(contentView);
    }

}
