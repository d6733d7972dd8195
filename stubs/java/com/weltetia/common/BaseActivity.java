// Stand-in for the platform's host base activity com.weltetia.common.BaseActivity.
package com.weltetia.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * The activity that the module's screens run in: posting to its main thread (dropped once it is
 * destroyed), a request queue bound to it, page tracking (page_id, shop_id, getPageParam; a page
 * view is recorded on each resume unless setUseBasePV(false)) and the transparent status bar
 * that statusBarTransparentEnable asks for before onCreate.
 */
public class BaseActivity extends FragmentActivity implements IMyActivity {

    public String page_id = "";
    public String shop_id = "";

    /**
     * Set before super.onCreate to draw the page under a transparent status bar.
     */
    protected boolean statusBarTransparentEnable;

    private boolean statusBarTintEnable;
    private boolean useBasePV = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarTransparentEnable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarTintEnable = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useBasePV && !TextUtils.isEmpty(page_id)) {
            JDMtaUtils.sendPagePv(this, this, getPageParam(), page_id, shop_id);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public BaseActivity getThisActivity() {
        return this;
    }

    @Override
    public void post(Runnable action) {
        handler.post(action);
    }

    @Override
    public void post(Runnable action, int delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    /**
     * A request queue whose callbacks stop once this activity is destroyed.
     */
    public HttpGroup getHttpGroupaAsynPool() {
        return new HttpGroup(this);
    }

    /**
     * Starts the activity; a failure (no such activity ...) is logged instead of thrown.
     */
    public void startActivityNoException(Intent intent) {
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("BaseActivity", "startActivity failed: " + e);
        }
    }

    /** Records a click event of this page (tracking). */
    public void setEventId(String eventId) {
        JDMtaUtils.sendCommonData(this, eventId, "", "", getClass().getName(), "", "", "", page_id, "");
    }

    public void setPageId(String pageId) {
        this.page_id = pageId;
    }

    /**
     * The page's tracking parameter; none by default.
     */
    public String getPageParam() {
        return "";
    }

    /**
     * Whether this activity records its page view on resume; pages that record their own turn it
     * off.
     */
    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    /**
     * Whether the page is drawn under a transparent status bar.
     */
    public boolean isStatusBarTintEnable() {
        return statusBarTintEnable;
    }
}
