// Stand-in for the platform's MVP fragment base com.weltetia.cleanmvp.ui.MvpBaseFragment.
package com.weltetia.cleanmvp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;

/**
 * A support Fragment with a presenter. onCreate makes the presenter and navigator from the
 * create* hooks; onCreateView takes the view from onCreateViews and then attaches this fragment
 * to the presenter, shown as far as getUserVisibleHint says; onResume resumes a visible
 * fragment's presenter, onStop suspends it and onDestroy detaches this fragment from it.
 */
public abstract class MvpBaseFragment<P extends BasePresenter, N> extends Fragment implements IBaseUI {

    public BasePresenter presenter;
    protected N navigator;
    public String page_id = "";

    /**
     * The activity while attached to one, else null.
     */
    protected Activity thisActivity;

    private boolean isUseBasePV = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract BasePresenter createPresenter();

    protected BaseNavigator createNavigator() {
        return null;
    }

    /**
     * The fragment's view.
     */
    public abstract View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            thisActivity = (Activity) context;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        navigator = (N) createNavigator();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateViews(inflater, savedInstanceState);
        if (presenter != null) {
            presenter.attachUI(this);
            presenter.setIsShow(getUserVisibleHint());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (presenter != null) {
                presenter.resume();
            }
            if (isUseBasePV && !TextUtils.isEmpty(page_id)) {
                JDMtaUtils.sendPagePv(getContext(), this, "", page_id, "");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.suspend();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.detachUI(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        thisActivity = null;
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }

    public void setPageId(String pageId) {
        this.page_id = pageId;
    }

    /**
     * Whether this fragment records its page view on resume.
     */
    public void setIsUseBasePV(boolean useBasePV) {
        this.isUseBasePV = useBasePV;
    }

    /**
     * Runs the action on the main thread after the delay, unless the fragment is destroyed first.
     */
    public void post(Runnable action, int delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    public void showToast(String message) {
        ToastUtils.shortToast(getContext(), message);
    }
}
