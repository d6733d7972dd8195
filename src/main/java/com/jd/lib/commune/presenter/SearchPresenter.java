/*
 * Loads hot-search keywords for a TagListView and shows them once they arrive. search asks the
 * interactor to load keywords for the given text. The SHOW_SEARCH_TOPLIST event then reads the
 * keywords from the interactor's state and passes them to the UI, or passes null when that state
 * is missing. Unlike the list presenters, it handles this event even when the presenter is not
 * shown.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.interactor.AssociateKeyWordsInteractor;
import com.jd.lib.commune.view2.EmptyTagView;
import com.jd.lib.commune.view2.TagListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * 用于TagListView UI层的热搜状态的Presenter
 */
public final class SearchPresenter extends BasePresenter<TagListView> {

    /**
     * Created once in the constructor and never reassigned. It loads keywords and keeps them in
     * its state.
     */
    private AssociateKeyWordsInteractor searchInteractor;

    @Override
    protected IBaseUI createNullObject() {
        return new EmptyTagView();
    }

    @Override
    protected void onAttach(IBaseUI UI) {

    }

    public SearchPresenter() {
        //热搜状态初始化
        searchInteractor = new AssociateKeyWordsInteractor();
    }

    /**
     * 加载热搜榜单
     */
    public void search(String keyWords) {
        // Loading only starts here. The keywords reach the UI later, when the SHOW_SEARCH_TOPLIST
        // event arrives.
        if (searchInteractor != null) {
            searchInteractor.loadKeyWords(keyWords);
        }
    }

    @Override
    protected void onDetach(IBaseUI UI) {
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {
    }

    public void onEventMainThread(ExtraHolder extra) {
        switch (extra.getName()) {
            case "SHOW_SEARCH_TOPLIST":
                if (searchInteractor != null && searchInteractor.getKeyWordsState() != null) {
                    // The keywords are read from the interactor's state, not from the event.
                    getUI().showTips(searchInteractor.getKeyWordsState().getKeyWords());
                } else {
                    getUI().showTips(null);//空列表的处理逻辑
                }
                break;
            default:
        }
    }
}
