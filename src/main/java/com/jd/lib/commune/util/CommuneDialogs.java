/*
 * Static UI helpers: visibility and badge updates, the add-to-cart flight animation, and image
 * loading that skips reloading a URL already shown. Also a permission check whose result runs a
 * follow-up action or opens a bind-phone dialog, the report entry with a sign-in fallback,
 * one-time notify dialogs after publishing or following, and popup placement. authRequestIdle
 * allows one permission request at a time and is set back by AuthInfoHttpListener. eventBus is a
 * lazily built private bus. The stored COMMUNE_DONT_NOTIFY_KEY flag is set when either notify
 * dialog shows, and it then suppresses both.
 */
package com.jd.lib.commune.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.CommuneShareInfo;
import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.model.entity.PublishResult;
import com.jd.lib.commune.model.entity.SingleExpert;
import com.jd.lib.commune.model.entity.Unbound;
import com.jd.lib.commune.view.ExpertInfoDialog;
import com.jd.lib.commune.view.NotifyUserView;
import com.jd.lib.commune.view.activity.CommuneReportActivity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.AnimUtils;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public final class CommuneDialogs {

    /**
     * INVISIBLE and GONE both count as not visible, as does a null view.
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * setVisibility is called only when the state would change; a null view is ignored.
     */
    public static void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides with GONE, so the view also gives up its layout space; a null view is ignored.
     */
    public static void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The hint shown when the user turns anonymous publishing on or off.
     */
    public static void showAnonymityHint(Context context, boolean anonymous) {
        ToastUtils.shortToast(context, anonymous ? R.string.commune_anonymous_on_hint : R.string.commune_anonymous_off_hint);
    }

    /**
     * True only for exactly "1"; null, empty, "0" or "2" all give false.
     */
    public static boolean isFlagOn(String flag) {
        return equalsNonEmpty(flag, "1");
    }

    /**
     * A null or empty source never matches, even when other is empty too.
     */
    public static boolean equalsNonEmpty(String source, String other) {
        return !TextUtils.isEmpty(source) && TextUtils.equals(other, source);
    }

    /**
     * Shows cartView first, then flies a rounded copy of the product image away from view, with
     * cartView passed as the target. When the flight ends, AddCartAnimListener refreshes and
     * animates badgeView. view must already be laid out, since its width and height are read here.
     */
    public static void startAddToCartAnim(Context context, ProductInfo productInfo, ImageView view, View cartView, View badgeView) {
        showView(cartView);

        String iconUrl = productInfo.imgUrl;
        int width = view.getWidth();
        int height = view.getHeight();
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        JDDisplayImageOptions options = new JDDisplayImageOptions();
        options.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(35.0F)));
        JDImageUtils.displayImage(iconUrl, imageView, options);
        int[] start_Location = new int[2];
        view.getLocationInWindow(start_Location);
        // The first point is the centre of view in window coordinates, the second its top-right
        // corner: for a 100x60 view at (20, 300) they are (70, 330) and (120, 300).
        int[] end_Location = new int[]{(width >> 1) + start_Location[0], (height >> 1) + start_Location[1]};
        AnimUtils.startAddCarAnim(context, imageView, end_Location, new int[]{start_Location[0] + width, start_Location[1]},
                cartView, new AddCartAnimListener(cartView, badgeView, context), 70);
    }

    /**
     * The badge is filled only while srcView is visible: a count of 5 shows "5", 120 shows "99+",
     * and 0 hides the badge. A badge view that is not a TextView is left untouched.
     */
    public static void updateCartBadge(View srcView, View badgeView) {
        boolean cartVisible = isVisible(srcView);
        if (cartVisible) {
            int count = ShoppingBaseController.getProductCount();
            if (badgeView != null && badgeView instanceof TextView) {
                if (count > 0) {
                    badgeView.setVisibility(View.VISIBLE);
                    if (count >= 100) {
                        ((TextView) badgeView).setText("99+");
                    } else {
                        ((TextView) badgeView).setText(String.valueOf(count));
                    }
                }else {
                    badgeView.setVisibility(View.GONE);
                }
            }
        } else {
            if (isVisible(badgeView)) {
                //如果购物车没显示，但是角标显示了，需要立即隐藏
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caps numeric text at "999+": "1200" becomes "999+" and "999" stays. Null or empty becomes
     * "0"; text that is not an integer is returned unchanged after its stack trace is printed.
     */
    public static String formatBadgeCount(String badgeCount) {
        if(TextUtils.isEmpty(badgeCount)) {
            badgeCount = "0";
        } else {
            try {
                int iCount = Integer.parseInt(badgeCount);
                if(iCount > 999) {
                    badgeCount = "999+";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return badgeCount;
    }

    /**
     * The same drawable is used while loading, for an empty URL and on failure.
     */
    public static JDDisplayImageOptions buildDisplayOptions(int failId) {
        return new JDDisplayImageOptions()
                .showImageOnLoading(failId)
                .showImageForEmptyUri(failId)
                .showImageOnFail(failId);
    }

    private static EventBus eventBus;

    /**
     * Returns a bus of this class's own, separate from EventBus.getDefault(), so it does not reach
     * subscribers of the default bus that gets SHOW_AUTH_END and RELOAD_PAGER_DATA from this
     * package. The null check and creation are done under a lock on EventBus.class.
     */
    public static EventBus getEventBus() {
        synchronized (EventBus.class) {
            if (eventBus == null) {
                eventBus = new EventBus();
            }
        }
        return eventBus;
    }

    /**
     * Any parse failure, including null or "12a", returns defaultValue after printing the stack
     * trace; "42" returns 42.
     */
    public static int parseIntOrDefault(String numberText, int defaultValue) {
        try {
            defaultValue = Integer.parseInt(numberText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Null in gives null out; otherwise the four share fields are copied onto a new ShareInfo.
     */
    public static ShareInfo toShareInfo(CommuneShareInfo info) {
        ShareInfo result = null;
        if (info != null) {
            result = new ShareInfo();
            result.setUrl(info.shareUrl);
            result.setIconUrl(info.imgUrl);
            result.setTitle(info.title);
            result.setSummary(info.strShareContent);
        }
        return result;
    }

    /**
     * Null or empty becomes the literal "other".
     */
    public static String orOtherIfEmpty(String source) {
        return TextUtils.isEmpty(source) ? "other" : source;
    }

    /**
     * True while no permission request is in flight; sendAuthRequest clears it, and
     * AuthInfoHttpListener sets it again on end or error.
     */
    static boolean authRequestIdle = true;

    /**
     * 权限校验
     */
    public static void sendAuthRequest(
            Context context,
            int activeType,
            long timeStamp) {
        // Sends the request without question context: the string fields are null and position is
        // -1.
        sendAuthRequest(context, activeType, timeStamp, null, null, null, -1, null);
    }

    public static void sendAuthRequest(
            Context context,
            int activeType,
            long timeStamp,
            String qId,
            String productSku,
            String sourceType,
            int position,
            String questionText) {
        // A call made while an earlier request is still in flight is dropped with no callback and
        // no toast.
        if (authRequestIdle) {
            authRequestIdle = false;
            HttpSetting setting = CommuneHttpSettingFactory.create();
            // activeType 1 selects authByPinForCateQuestion; every other value selects
            // authByPinForQuestion.
            if (activeType == 1) {
                setting.setFunctionId("authByPinForCateQuestion");
            } else {
                setting.setFunctionId("authByPinForQuestion");
            }

            setting.setEffect(0);
            setting.setListener(new AuthInfoHttpListener(timeStamp, qId, productSku, sourceType, questionText, position, context));
            // The reply goes to AuthInfoHttpListener, which posts a SHOW_AUTH_END event rather
            // than acting on the result itself.
            HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
        }
    }

    /**
     * Same as the full overload with no cancel action.
     */
    public static void handleAuthResult(Context context, AuthInfo authInfo, String activity, Runnable nextAction) {
        handleAuthResult(context, authInfo, activity, nextAction, null);
    }

    /**
     * authInfo must be non-null, since its resultCode is read at once. "0" posts nextAction and
     * "1" shows the bind-phone dialog. "2" and "3" toast text2 or text3 (or a default when empty)
     * and post cancelAction. Any other code, null included, toasts the risk message and posts
     * cancelAction.
     */
    public static void handleAuthResult(Context context, AuthInfo authInfo, String activity, Runnable nextAction, final Runnable cancelAction) {
        if (TextUtils.equals("0", authInfo.resultCode)) {
           postIfActivity(context, nextAction);
        } else if (TextUtils.equals("1", authInfo.resultCode)) {
            //未绑定的时候会有unbound
            Unbound unbound = authInfo.unbound;
            // Without an unbound object or a context nothing happens at all, so neither nextAction
            // nor cancelAction runs.
            if (unbound != null && context != null) {

                // Missing texts and the URL are filled with defaults directly on the Unbound
                // object, so the change stays on the AuthInfo passed in.
                if (TextUtils.isEmpty(unbound.bindText)) {
                    unbound.bindText = context.getString(R.string.commune_bind_dialog_message);
                }
                if (TextUtils.isEmpty(unbound.cancelText)) {
                    unbound.cancelText = context.getString(R.string.commune_bind_dialog_left_text);
                }
                if (TextUtils.isEmpty(unbound.goText)) {
                    unbound.goText = context.getString(R.string.commune_bind_dialog_right_text);
                }
                if (TextUtils.isEmpty(unbound.bindURL)) {
                    unbound.bindURL = "https://mobile.shop.example/phone/loginpage/wcoo/index?active=41&source=2";
                }
                JDDialog bindDialog = JDDialogFactory.getInstance()
                        .createJdDialogWithStyle2(context, unbound.bindText, unbound.cancelText, unbound.goText);
                bindDialog.setOnRightButtonClickListener(new BindDialogRightListener(bindDialog, context, unbound, activity));
                bindDialog.setOnLeftButtonClickListener(new BindDialogLeftListener(bindDialog, context, activity, cancelAction));
                // A touch outside does not close the dialog, so the user picks a button; only the
                // left one posts cancelAction.
                bindDialog.setCanceledOnTouchOutside(false);
                // The exposure event is sent just before show, under the same activity prefix as
                // the two button events.
                CommuneMtaTracker.sendExposureEvent(context, activity + "_BindMobileExpo", activity);
                bindDialog.show();
            }

        } else if (TextUtils.equals("2", authInfo.resultCode)) {
            //黑名单
            if (!TextUtils.isEmpty(authInfo.text2)) {
                ToastUtils.shortToast(context, authInfo.text2);
            } else {
                ToastUtils.shortToast(context, R.string.commune_black_list_user_toast);
            }
            postIfActivity(context, cancelAction);
        } else if (TextUtils.equals("3", authInfo.resultCode)) {
            if (!TextUtils.isEmpty(authInfo.text3)) {
                ToastUtils.shortToast(context, authInfo.text3);
            } else {
                ToastUtils.shortToast(context, R.string.commune_risk_user_toast);
            }
            postIfActivity(context, cancelAction);
        } else {
            ToastUtils.shortToast(context, R.string.commune_risk_user_toast);
            postIfActivity(context, cancelAction);
        }
    }

    /**
     * A null action, or a context that is not a BaseActivity, drops the action without notice.
     */
    private static void postIfActivity(Context context, Runnable action) {
        if (action != null && context instanceof BaseActivity) {
            ((BaseActivity) context).post(action);
        }
    }

    /**
     * Toggles between "1" and "2": "1" gives "2", and any other value, "2" included, gives "1".
     */
    public static String invertFlag(@NonNull String status) {
        return TextUtils.equals(status, "1") ? "2" : "1";
    }



    /**
     * Passes the given options with the cache flag off.
     */
    public static void displayImage(String imageUrl, ImageView imageView, JDDisplayImageOptions options) {
        displayImageInternal(imageUrl, imageView, options, false);
    }

    /**
     * Passes null options with the cache flag on.
     */
    public static void displayImage(String imageUrl, ImageView imageView) {
        displayImageInternal(imageUrl, imageView, null, true);
    }

    public static void displayImageCached(String imageUrl, ImageView imageView, JDDisplayImageOptions options) {
        displayImageInternal(imageUrl, imageView, options, true);
    }

    /**
     * The view's tag under lib_commune_personal_image_tag holds the last URL fully loaded, written
     * by TagImageLoadingListener. A new load starts unless that tag equals imageUrl and the view
     * still has a drawable. An empty URL clears the tag first, so it always goes to the loader.
     */
    private static void displayImageInternal(String imageUrl, ImageView imageView,
                                             JDDisplayImageOptions options, boolean isFromCache) {
        if (imageView != null) {
            if (TextUtils.isEmpty(imageUrl)) {
                imageView.setTag(R.id.lib_commune_personal_image_tag, null);
            }
            Object oldTag = imageView.getTag(R.id.lib_commune_personal_image_tag);
            // The tag is "" while a load is running, so a repeated call for the same URL during
            // that time starts another load.
            if (oldTag == null
                    || !(oldTag instanceof CharSequence)
                    || imageView.getDrawable() == null
                    || !TextUtils.equals((CharSequence) oldTag, imageUrl)) {
                JDImageUtils.displayImage(imageUrl, imageView, options, isFromCache, new TagImageLoadingListener(imageUrl), null);
            }
        }
    }


    /**
     * Removes one trailing '#'; the separator is always '#', because TextUtils.isEmpty(null) is
     * true. A null or empty builder comes back as a new empty one. Only builders of two or more
     * characters are trimmed: "a#b#" gives "a#b", while a lone "#" is kept.
     */
    public static StringBuilder removeTrailingHash(StringBuilder names) {
        String hashOrPlaceHolder = TextUtils.isEmpty(null) ? "#" : null;
        if(names == null || names.length() <= 0) {
            names = new StringBuilder();
        } else {
            int length = names.length();
            int from = length - 1;
            if (from > 0 && hashOrPlaceHolder.equals(names.substring(from))) {
                names.deleteCharAt(from);
            }
        }
        return names;
    }

    /**
     * Appends '#' unless the builder already ends with it; the hashOrPlaceHolder argument is
     * replaced by '#' before use. "a" gives "a#" and "a#" stays, while a null or empty builder is
     * returned as a new empty one with nothing appended.
     */
    public static StringBuilder appendHashSeparator(StringBuilder names, String hashOrPlaceHolder) {
        if (TextUtils.isEmpty(null)) {
            hashOrPlaceHolder = "#";
        }
        if(names == null || names.length() <= 0) {
            names = new StringBuilder();
        } else {
            int length = names.length();
            int from = length - 1;
            if (from >= 0 && !hashOrPlaceHolder.equals(names.substring(from))) {
                names.append(hashOrPlaceHolder);
            }
        }
        return names;
    }

    //专家更多信息对话框
    public static JDDialog createExpertInfoDialog(Context context, String dialogTitle, String dialogContent, String cancelBtnText) {
        // Returns null only when context is null; each empty argument is replaced by its default
        // string resource.
        return context == null ? null : new ExpertInfoDialog(context,
                TextUtils.isEmpty(dialogTitle) ? context.getString(R.string.commune_expert_info_title_default) : dialogTitle,
                TextUtils.isEmpty(dialogContent) ? context.getString(R.string.commune_expert_info_content_default) : dialogContent,
                TextUtils.isEmpty(cancelBtnText) ? context.getString(R.string.commune_expert_info_cancelBtn_default) : cancelBtnText
        );
    }

    /**
     * A null expert, or an empty descTitle or descContent, falls back to the default texts. The
     * dialog is shown only from an Activity that is not finishing, so other contexts build it but
     * never show it.
     */
    public static void showExpertInfo(Context context, SingleExpert expert) {
        if (context != null) {
            String title = "";
            String content = "";
            if (expert != null) {
                title = expert.descTitle;
                content = expert.descContent;
            }
            JDDialog dialog = createExpertInfoDialog(context, title, content, "");
            if (dialog != null) {
                dialog.setOnLeftButtonClickListener(new ExpertDismissListener(dialog));
                if (context instanceof Activity) {
                    if(!((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                }
            }
        }
    }

    /****************处理举报的相关逻辑*************************/

    public static void openReport(Context context, View view) {
        // view must be non-null. Only a String tag opens the report page, and any other tag is
        // ignored. Sign-in first, as at the other report entries: the question is business type
        // "6", an answer "1".
        Object tag = view.getTag(R.id.lib_commune_id);
        if (tag instanceof String) {
            // The tag string is passed as sourceType; sourceId and toContent go in as null.
            reportOrLogin(context, (String) tag, view.getId() == R.id.commune_detail_product_report ? "6" : "1", null, null);
        }
    }

    /**
     * 跳转到举报页面，未登录则去登录
     */
    public static void reportOrLogin(Context context, String
            sourceType, String businessTypeId, String sourceId, String toContent) {
        // When signed out, the runnable handed to the login helper only posts RELOAD_PAGER_DATA
        // and does not open the report page itself. A context that is not an IMyActivity gets
        // neither the page nor sign-in.
        if (LoginUserBase.hasLogin()) {
            CommuneReportActivity.start(context, sourceType, businessTypeId, sourceId, toContent);
        } else {
            ReloadPagerRunnable next = new ReloadPagerRunnable();
            if (context instanceof IMyActivity) {
                LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) context, next);
            }
        }
    }

    /****************处理提问成功文案及通知的相关逻辑*************************/


    public static void showPublishResult(Context context, PublishResult publishingResult, BaseActivity parent) {
        JDDialog dialog = null;
        SharedPreferences sharedPreferences = CommonUtil.getJdSharedPreferences();
        //第一次进入显示对话框
        boolean hasShownOpenNotify = sharedPreferences.getBoolean("COMMUNE_DONT_NOTIFY_KEY", false);
        if (hasShownOpenNotify) {
            ToastUtils.longToast(context, publishingResult.message + publishingResult.message1);
            parent.finish();
        } else {
            if (parent != null) {
                boolean enabled = true;
                // Notification state is queried only from API 19 up; older systems count as
                // enabled and get the single-button variant.
                if (Build.VERSION.SDK_INT >= 19) {
                    enabled = NotificationManagerCompat.from(parent).areNotificationsEnabled();
                }
                NotifyUserView contentView = new NotifyUserView(parent);
                contentView.setPublishSuccessText(publishingResult.message);
                String message = publishingResult.message1;
                TextView textView = (TextView) contentView.findViewById(R.id.commune_notify_text);
                // An empty message1 falls back to the reviewed_first string.
                if (TextUtils.isEmpty(message)) {
                    message = contentView.getContext().getString(R.string.reviewed_first);
                }
                textView.setText(message);
                contentView.setQaHistoryText(publishingResult.message2);
                contentView.setQaEntranceText(publishingResult.message3);
                // With notifications on, the dialog has one button handled by DialogCloseListener.
                // With them off, it has ignore and open buttons handled by
                // DialogCloseActivityListener and OpenNotifyListener.
                if (enabled) {
                    contentView.setOpenNotifyVisible(false);
                    dialog = JDDialogFactory.getInstance().createJdDialogWithStyle9(parent, null, null, contentView, null, parent.getString(R.string.commune_known));
                    dialog.setOnRightButtonClickListener(new DialogCloseListener(dialog, parent));
                } else {
                    contentView.setOpenNotifyVisible(true);
                    dialog = JDDialogFactory.getInstance().createJdDialogWithStyle9(parent, null, null, contentView, parent.getString(R.string.commune_ignore_notify), parent.getString(R.string.commune_open_notify));
                    dialog.setOnLeftButtonClickListener(new DialogCloseActivityListener(dialog, parent));
                    dialog.setOnRightButtonClickListener(new OpenNotifyListener(parent, dialog));
                }
                dialog.setOnShowListener(new PublishNotifyShowListener());
            }

            // A finishing parent gets no dialog, and since the flag is written only on show, the
            // dialog is offered again next time.
            if (dialog != null && !parent.isFinishing()) {
                dialog.show();
            }
        }
    }


    /**
     * Uses the same COMMUNE_DONT_NOTIFY_KEY flag as showPublishResult, so once either dialog has
     * shown, this returns without any feedback.
     */
    public static void showFollowSuccess(Activity parent) {
        JDDialog dialog = null;
        SharedPreferences sharedPreferences = CommonUtil.getJdSharedPreferences();
        //第一次进入显示对话框
        boolean hasShownOpenNotify = sharedPreferences.getBoolean("COMMUNE_DONT_NOTIFY_KEY", false);
        if (!hasShownOpenNotify) {
            if (parent != null) {
                NotifyUserView contentView = new NotifyUserView(parent);
                // The notify text view is hidden, and fixed strings take the place of the server
                // messages used after publishing.
                contentView.setPublishSuccessText("关注成功");
                TextView textView = (TextView) contentView.findViewById(R.id.commune_notify_text);
                textView.setVisibility(View.GONE);
                contentView.setQaHistoryText("【关注哪里找】");
                contentView.setQaEntranceText("您可以在“我的商城”→“我的活动”→“我的问答”查看关注问题");
                contentView.setOpenNotifyVisible(false);
                dialog = JDDialogFactory.getInstance().createJdDialogWithStyle9(parent, null, null, contentView, null, parent.getString(R.string.commune_known));
                dialog.setOnRightButtonClickListener(new FollowDismissListener(dialog));
                dialog.setOnShowListener(new FollowNotifyShowListener());
            }

            if (dialog != null && !parent.isFinishing()) {
                dialog.show();
            }
        }
    }


    /**
     * Places contentView below anchorView, or above it when the space under the anchor is smaller
     * than the content height; x always aligns the content's right edge with the screen's.
     * Example: a 1920-pixel screen, an anchor top of 1700 and an anchor height of 100 leave 120,
     * less than a 300 content height. So y becomes 1700 - 300 = 1400, in screen coordinates.
     */
    public static int[] calcPopupPosition(View anchorView, View contentView) {

        int[] result = new int[2];
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        //获取控件的高宽
        int measuredHeight = anchorView.getHeight();
        Context context = anchorView.getContext();
        int iHeight = context.getResources().getDisplayMetrics().heightPixels;
        int iWidth = context.getResources().getDisplayMetrics().widthPixels;
        //计算contentView的高宽
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();
        boolean isNeedShowUp = (iHeight - location[1] - measuredHeight) < height;//是否需要向上跳出
        if (isNeedShowUp) {
            result[0] = iWidth - width;
            result[1] = location[1] - height;
        } else {
            result[0] = iWidth - width;
            result[1] = location[1] + measuredHeight;
        }

        return result;

    }
}
