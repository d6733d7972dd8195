/*
 * A fragment base that loads its data once: the first time it is both started and visible. It
 * keeps view state through view destruction by storing a bundle in its own arguments. onStart
 * restores that bundle through onRestoreState or, if there is none, calls onFirstTimeLaunched, and
 * then marks the fragment prepared. setUserVisibleHint records visibility and passes it to the
 * presenter. Both paths call lazyLoad.
 */
package com.jd.lib.commune.base;

import android.os.Bundle;
import android.util.Log;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;

/**
 * 这是一个懒加载的实现
 */
public abstract class LazyFragment<P extends BasePresenter, N extends BaseNavigator>
        extends MvpBaseFragment<P, N> {

    // 标志位 标志着Fragment是否已经进行了初始化
    protected boolean prepared;
    // 标记当前Fragment 是否对用户可见
    protected boolean visible;
    // 标记Fragment是否已经加载过数据
    protected boolean loaded;

    /**
     * The last bundle from onSaveState or from the arguments. It is reused when the view is gone,
     * so the earlier snapshot is kept.
     */
    Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 从arguments中恢复保存的状态，没有保存的状态时视为首次启动
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e("MvpLazyFragment", "restoreStateFromArguments");

        // getArguments() must not be null here; a fragment created without arguments would throw
        // on the next step.
        boolean needsDataInitiation = true;
        // 从arguments中恢复使用
        savedState = getArguments().getBundle("internalSavedViewState8954201239547");

        // 重新获得savedState
        if (savedState != null) {
            Log.e("MvpLazyFragment", "restoreState");
            // 如果之前存入了数据
            if (savedState != null) {
                this.onRestoreState(savedState);
                needsDataInitiation = false;
            }

        }

        // 需要进行数据的初始化
        if (needsDataInitiation) {
            this.onFirstTimeLaunched();
        }

        // prepared is set only after restore or first-launch work, so loadData never runs before
        // onRestoreState or onFirstTimeLaunched.
        prepared = true;

        // 对fragment进行懒加载
        lazyLoad();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();

    }


    /**
     * 懒加载
     * @param isVisibleToUser 当前Fragment 是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before attachment, so the presenter is updated only when
        // thisActivity and the presenter both exist.
        if(thisActivity != null && getPresenter() != null){
            if(getPresenter().getUI() instanceof LazyFragment){
                getPresenter().setIsShow(isVisibleToUser);
            }
        }
        this.visible = isVisibleToUser;
        lazyLoad();
    }

    private boolean lazyLoad() {
        boolean handled = false;
        // Nothing in this class clears loaded, so hiding and showing again does not reload. For
        // example, visible=true before onStart does nothing; then onStart sets prepared and loads.
        if (visible && prepared && !loaded) {
            loadData();
            loaded = true;
            handled = true;
        }
        return handled;
    }

    public abstract void loadData();

    private void saveStateToArguments() {
        Log.e("MvpLazyFragment", "saveStateToArguments");
        // 当这个View不为空的时候，说明已经创建了这个view
        // 创建了这个view，就进行数据的存储
        if (getView() != null) {
            Log.e("MvpLazyFragment", "saveState");
            Bundle bundle =new Bundle();
            onSaveState(bundle);
            savedState = bundle;
        }

        // If the view is already gone, the older savedState is written back. This way a save after
        // onDestroyView keeps the last real snapshot.
        if (null != savedState) {
            getArguments().putBundle("internalSavedViewState8954201239547", savedState);
        }
    }

    /**
     * Subclasses put view state into this bundle; it is kept in the arguments and handed back to
     * onRestoreState on a later onStart.
     */
    protected void onSaveState(Bundle state) {
        Log.e("MvpLazyFragment", "onSaveState");

    }

    protected void onFirstTimeLaunched() {
        Log.e("MvpLazyFragment", "onFirstTimeLaunched");
    }

    protected void onRestoreState(Bundle savedInstanceState) {
        Log.e("MvpLazyFragment", "onRestoreState");
    }
}
