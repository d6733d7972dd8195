/*
 * Title bar that inflates a fixed layout into itself and sets up each child from styled
 * attributes. An attribute that is not set reads as -1 and leaves its view untouched; otherwise
 * the view gets its image, text or background, is made visible and, for most, gets a click
 * listener that holds this title. setTitleListener stores one listener, and also stores it under
 * each narrower back, left or question type it implements. After initAnimators, showQuestionTitle
 * and hideQuestionTitle swap the main title and a question title by sliding both vertically by the
 * bar height. state and lastState make a repeated call in the same direction do nothing.
 */
package com.jd.lib.commune.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.util.CommuneDialogs;

/**
 * 通用标题栏，三种标题栏：
 *
 *
 * 标题
 * 左侧图片，右侧图片，标题文件
 * 右侧文字，右侧按钮，标题文字
 */
public class CommuneCommonTitle extends RelativeLayout {


    private ImageView backButton;
    private ImageView leftButton;
    ImageView leftImageView;
    private ImageView rightImageView;
    TextView titleText;
    /**
     * The right-hand text view. It is shown only when a right text or right text background
     * attribute is set.
     */
    private TextView tightText;
    private Button rightButton;
    private FrameLayout redPointLayout;
    ImageView redPointImage;
    private ImageView redPointIcon;
    /**
     * Pixel height of the bar, used as the slide distance: the question title enters from one bar
     * height below, and the main title leaves to one bar height above.
     */
    private int topBarHeight;

    /**
     * Each *Res field holds a resource id read from the styled attributes, or -1 when the
     * attribute is absent. The constructor configures a view only when its id is not -1.
     */
    private int backButtonRes;
    private int leftButtonRes;
    private int rightButtonTextRes;
    private int rightTextRes;
    private int rightTextBgRes;
    /**
     * 标题控件的文字资源
     */
    private int titleTextRes;
    private int questionTitleRes;

    TextView questionTitle;

    private int titleBgRes;
    private int rightImageRes;
    private int leftImageRes;
    private int redPointImageRes;

    TitleListener listener;
    /**
     * state is the direction asked for by the latest show or hide call, and lastState is the
     * direction last animated to. Both start at STATE_TO, the main title shown.
     */
    private int state = STATE_TO;
    private int lastState = STATE_TO;
    private ObjectAnimator questionAnimator;
    private ObjectAnimator titleAnimator;

    /**
     * STATE_TO is set by hideQuestionTitle, with the main title showing. STATE_FORM is set by
     * showQuestionTitle, with the question title showing.
     */
    private static final int STATE_TO = 1;
    private static final int STATE_FORM = 2;

    public CommuneCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        topBarHeight = context.getResources().getDimensionPixelSize(R.dimen.lib_commune_height_top_bar);

        // attachToRoot is true, so the inflated views become children of this RelativeLayout and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.commune_common_title, this, true);
        backButton = (ImageView) findViewById(R.id.title_back);
        leftButton = (ImageView) findViewById(R.id.title_left_imageView);
        leftImageView = (ImageView) findViewById(R.id.common_title_imageView_left);
        rightImageView = (ImageView) findViewById(R.id.common_title_imageView_right);
        titleText = (TextView) findViewById(R.id.titleText);
        tightText = (TextView) findViewById(R.id.common_title_tight_textView);
        rightButton = (Button) findViewById(R.id.titleRightButton);
        redPointLayout = (FrameLayout) findViewById(R.id.common_title_redpoint_layout);
        redPointImage = (ImageView) findViewById(R.id.common_title_redpoint_img);
        redPointIcon = (ImageView) findViewById(R.id.common_title_redpoint_icon);
        questionTitle = (TextView) findViewById(R.id.common_title_questionTitle);
        // attrs is null when the view is built through the one-argument constructor.
        TypedArray a     = context.obtainStyledAttributes(attrs, R.styleable.communeTitle);
        backButtonRes = a.getResourceId(R.styleable.communeTitle_commune_title_back_button, -1);
        leftButtonRes = a.getResourceId(R.styleable.communeTitle_commune_title_left_button, -1);
        rightButtonTextRes = a.getResourceId(R.styleable.communeTitle_commune_title_right_button_text, -1);
        rightTextRes = a.getResourceId(R.styleable.communeTitle_commune_title_right_textView_text, -1);
        rightTextBgRes = a.getResourceId(R.styleable.communeTitle_commune_title_right_textView_background, -1);
        titleTextRes = a.getResourceId(R.styleable.communeTitle_commune_title_text, -1);
        questionTitleRes = a.getResourceId(R.styleable.communeTitle_commune_question_title_text, -1);
        titleBgRes = a.getResourceId(R.styleable.communeTitle_commune_title_bg, -1);
        rightImageRes = a.getResourceId(R.styleable.communeTitle_commune_title_two_right_image_src, -1);
        leftImageRes = a.getResourceId(R.styleable.communeTitle_commune_title_two_left_image_src, -1);
        redPointImageRes = a.getResourceId(R.styleable.communeTitle_commune_title_redpoint_image, -1);

        // The TypedArray is released once every id has been read into a field, and must not be
        // read after this.
        a.recycle();

        if (backButtonRes != -1 && backButton != null) {
            backButton.setImageResource(backButtonRes);
            backButton.setOnClickListener(new CommuneTitleClickListener(this));
            backButton.setVisibility(VISIBLE);
        }

        if (leftButtonRes != -1 && leftButton != null) {
            leftButton.setImageResource(leftButtonRes);
            leftButton.setOnClickListener(new NoOpTitleClickListenerE(this));
            leftButton.setVisibility(VISIBLE);
        }

        if (titleTextRes != -1 && titleText != null) {
            titleText.setText(titleTextRes);
        }

        if (questionTitleRes != -1 && questionTitle != null) {
            questionTitle.setText(questionTitleRes);
        }

        if (titleBgRes != -1 && titleText != null) {
            titleText.setBackgroundResource(titleBgRes);
        }

        // Either a right text or a right background alone is enough to show the right text view
        // and give it a click listener.
        if (tightText != null && (rightTextRes != -1 || rightTextBgRes != -1)) {
            if (rightTextRes != -1) {
                tightText.setText(rightTextRes);
            }
            if (rightTextBgRes != -1) {
                tightText.setBackgroundResource(rightTextBgRes);
            }
            tightText.setVisibility(VISIBLE);
            tightText.setOnClickListener(new NoOpTitleClickListenerF(this));
        }

        if (rightButtonTextRes != -1 && rightButton != null) {
            rightButton.setText(rightButtonTextRes);
            rightButton.setVisibility(VISIBLE);
            rightButton.setOnClickListener(new NoOpTitleClickListenerG(this));
        }

        if (rightImageRes != -1 && rightImageView != null) {
            rightImageView.setImageResource(rightImageRes);
            rightImageView.setOnClickListener(new NoOpTitleClickListenerH(this));
            rightImageView.setVisibility(VISIBLE);
        }
        if (leftImageRes != -1 && leftImageView != null) {
            leftImageView.setImageResource(leftImageRes);
            leftImageView.setOnClickListener(new NoOpTitleClickListenerI(this));
            leftImageView.setVisibility(VISIBLE);
        }

        if (redPointImageRes != -1 && redPointLayout != null) {
            redPointLayout.setVisibility(VISIBLE);
            redPointImage.setImageResource(redPointImageRes);
            redPointLayout.setOnClickListener(new TitleSecondaryClickListener(this));
        }

    }

    public CommuneCommonTitle(Context context) {
        this(context, null);
    }

    /**
     * One object may implement several of the sub-interfaces, and each matching field is set. A
     * field whose type the new listener does not implement keeps any earlier value, because
     * nothing here clears it.
     */
    public final void setTitleListener(TitleListener l) {
        this.listener = l;
        if (l instanceof BackTitleListener) {
            this.backListener = (BackTitleListener) l;
        }
        if (l instanceof LeftTitleListener) {
            this.leftListener = (LeftTitleListener) l;
        }
        if (l instanceof QuestionTitleListener) {
            extendedListener = (QuestionTitleListener) l;
        }
    }

    /**
     * 设置标题
     */
    public final void setTitleText(int resTitle) {
        // Throws if the layout has no titleText view, because the field is not null-checked here.
        this.titleText.setText(resTitle);
    }

    public final void setTitleText(String title) {
        this.titleText.setText(title);
    }

    /**
     * Through showLeftImage, this also installs a click listener and reruns the question title
     * layout update.
     */
    public final void setLeftImage(int resId) {
        this.leftImageView.setImageResource(resId);
        showLeftImage(VISIBLE);
    }


    /**
     * Each call installs a new click listener, even when hiding the image. It then reruns
     * updateQuestionTitleLayout so the question title's margins follow the left image's
     * visibility.
     */
    public final void showLeftImage(int visibility) {
        leftImageView.setVisibility(visibility);
        leftImageView.setOnClickListener(new TitleConditionalClickListener(this));
        updateQuestionTitleLayout();
    }

    public final void setRedPointIconVisibility(int visibility) {
        redPointIcon.setVisibility(visibility);
    }

    public final TextView getTitleText() {
        return titleText;
    }

    /**
     * Must run before showQuestionTitle or hideQuestionTitle, which return early while either
     * animator is null. Both animators drive translationY for 300 ms each.
     */
    public final void initAnimators() {
        questionAnimator = ObjectAnimator.ofFloat(questionTitle, "translationY", topBarHeight, 0f);
        titleAnimator = ObjectAnimator.ofFloat(titleText, "translationY", 0f, -topBarHeight);
        questionAnimator.setDuration(300);
        titleAnimator.setDuration(300);
        updateQuestionTitleLayout();
    }

    public final void showQuestionTitle(String question) {
        // Returns before touching state when the question is empty or any needed view or animator
        // is missing.
        if (TextUtils.isEmpty(question) || questionTitle == null || titleText == null || questionAnimator == null || titleAnimator == null) {
            return;
        }
        state = STATE_FORM;
        // Example: two successive showQuestionTitle calls. The first sets lastState to STATE_FORM
        // and animates; the second finds state equal to lastState and does nothing, so its
        // question text is not applied.
        if (state != lastState) {
            lastState = state;
            if (question != null && questionTitle != null) {
                questionTitle.setText(question.trim());
            }
            CommuneDialogs.showView(questionTitle);
            // The values are set again on every call because hideQuestionTitle reverses them on
            // the same animator objects.
            questionAnimator.setFloatValues(topBarHeight, 0f);
            titleAnimator.setFloatValues(0f, -topBarHeight);
            // Clearing listeners keeps an end listener added for the opposite direction from
            // firing after this animation.
            questionAnimator.removeAllListeners();
            titleAnimator.removeAllListeners();
            titleAnimator.addListener(new TitleTextHideListener(this));

            // The two animators start together: the title moves from 0 to -topBarHeight while the
            // question moves from topBarHeight to 0.
            titleAnimator.start();
            questionAnimator.start();
        }
    }


    public final void hideQuestionTitle() {
        if (questionTitle == null || titleText == null || questionAnimator == null || titleAnimator == null) {
            return;
        }
        state = STATE_TO;
        if (state != lastState) {
            lastState = state;
            // Stops a question slide that is still running before it is reversed.
            questionAnimator.cancel();
            // The main title is made visible before it slides back from -topBarHeight to 0.
            CommuneDialogs.showView(titleText);
            questionAnimator.setFloatValues(0f, topBarHeight);
            titleAnimator.setFloatValues(-topBarHeight, 0f);
            questionAnimator.removeAllListeners();
            titleAnimator.removeAllListeners();
            questionAnimator.addListener(new TitleAnimatorEndListener(this));
            titleAnimator.start();
            questionAnimator.start();
        }
    }

    /**
     * The left image takes precedence over the red point image. When neither is visible, nothing
     * is posted and the question title keeps its current margins. The runnables are posted to run
     * later on the view's message queue and receive the question title's layout params.
     */
    private void updateQuestionTitleLayout() {
        if (questionTitle != null) {
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) questionTitle.getLayoutParams();
            if (CommuneDialogs.isVisible(leftImageView)) {
                leftImageView.post(new TitleMarginWithViewsRunnable(this, lp));
            } else if (CommuneDialogs.isVisible(redPointImage)) {
                redPointImage.post(new TitleMarginRunnable(this, lp));
            }
        }
    }

    /**
     * Set only through setTitleListener.
     */
    private BackTitleListener backListener;
    LeftTitleListener leftListener;
    QuestionTitleListener extendedListener;

    public interface TitleListener {
        /**
         * 标题点击事件
         */
        public void onTitleClick();
    }

    public interface QuestionTitleListener extends TitleListener {
        void onQuestionShown();

        void onQuestionHidden();
    }

    /**
     * BackTitleListener and LeftTitleListener add no methods of their own. Implementing one makes
     * setTitleListener also store the listener in backListener or leftListener.
     */
    public interface BackTitleListener extends TitleListener {

    }

    public interface LeftTitleListener extends TitleListener {

    }
}
