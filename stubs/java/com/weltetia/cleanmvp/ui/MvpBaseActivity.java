// Stand-in for the platform's MVP activity base com.weltetia.cleanmvp.ui.MvpBaseActivity.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.sdk.jdtoast.ToastUtils;

/**
 * A screen with a presenter. onCreate makes the presenter and navigator from the create* hooks
 * (a retained presenter is kept across a configuration change when isRetain()), inflates
 * createLayout() and attaches this screen to the presenter; onResume resumes the presenter,
 * onStop suspends it and onDestroy detaches this screen from it.
 */
public abstract class MvpBaseActivity<P extends BasePresenter, N> extends BaseActivity implements IBaseUI {

    /**
     * The active presenter (setPresenter swaps it).
     */
    public BasePresenter presenter;

    protected N navigator;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    /**
     * The layout resource of this screen; 0 for none.
     */
    protected abstract int createLayout();

    /**
     * Whether the presenter outlives a configuration change.
     */
    public boolean isRetain() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object retained = isRetain() ? getLastCustomNonConfigurationInstance() : null;
        presenter = retained instanceof BasePresenter ? (BasePresenter) retained : createPresenter();
        navigator = (N) createNavigator();
        int layout = createLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        if (presenter != null) {
            presenter.attachUI(this);
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return isRetain() ? presenter : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.suspend();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachUI(this);
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }

    /**
     * The navigator made by createNavigator in onCreate.
     */
    public N getNavigator() {
        return navigator;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public void showToast(String message) {
        ToastUtils.shortToast(this, message);
    }
}
