/*
 * Presents a paged list of category questions as a list of floors in a CategoryListView.
 * loadFirstPage resets the offset to "0" and remembers the requested category name, and
 * loadNextPage sends whatever offset the last accepted response left. Both build the same request
 * map and hand it to the base class, which calls back handleData, judgeHasNextPage and
 * handleNetError. handleData rebuilds floorList on page one (name floor, notice, questions or an
 * empty floor), appends to it on later pages, and then passes the whole list to the UI. The
 * main-thread event handlers act only while the page is shown: one refreshes the category list,
 * and another removes the first floor of item type 101.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CategoryEntity;
import com.jd.lib.commune.model.category.CategoryQuestion;
import com.jd.lib.commune.model.category.NoticeInfo;
import com.jd.lib.commune.interactor.CategoryInteractor;
import com.jd.lib.commune.view2.CategoryListView;
import com.jd.lib.commune.view2.EmptyCategoryView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class CategoryPresenter extends BaseRecycleViewPresenter<CategoryEntity, CategoryListView>
{

    /**
     * Paging cursor sent as "offSet". loadFirstPage sets it to "0", and each accepted response
     * replaces it with its own value, so the next page request continues from there.
     */
    private String offSet;

    /**
     * Name passed to loadFirstPage. A first-page response is accepted only when its categoryName
     * equals this or this is empty, so a first page for another category changes neither the
     * offset nor the floors.
     */
    private String categoryName;

    /**
     * Created in createInteractor. It is also read directly for the recommend list, the type state
     * and the category list checks.
     */
    private CategoryInteractor interactor;

    private Context context;

    /**
     * Rows handed to the UI. It is rebuilt on an accepted first page and appended to on later
     * pages, and this same list instance is passed to showFloorList and showEmptyFloors each time.
     */
    private ArrayList<BaseFloorView> floorList = new ArrayList<>();

    /**
     * Stores the context and forwards it to the interactor only when interactor is already
     * assigned and context is non-null; otherwise the constructor does nothing.
     */
    public CategoryPresenter(Context context)
    {
        if (interactor != null && context != null) {
            this.context = context;
            interactor.setContext(context);
        }
    }

    @Override
    protected void onAttach(IBaseUI iBaseUI) {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected IBaseUI createNullObject() {
        return new EmptyCategoryView();
    }

    @Override
    protected BaseListInteractor<CategoryEntity> createInteractor()
    {
        interactor = new CategoryInteractor();

        return interactor;
    }

    public void loadFirstPage(String categoryId, String cidType, String categoryName)
    {
        // The offset must be reset before buildParams reads it, so a first-page request always
        // carries offSet "0".
        offSet = "0";

        this.categoryName = categoryName;

        super.getFirstPageData(buildParams(categoryId, cidType));
    }

    public void loadRecommend()
    {
        interactor.loadRecommendList();
    }

    public void loadNextPage(String categoryId, String cidType)
    {
        // Uses the offset left by the last handled response. Before any page has been handled,
        // offSet is still null and the map carries null for it.
        super.setHashMap(buildParams(categoryId, cidType));

        super.getNextPageData();
    }

    /**
     * offSet is read at call time, so callers must set it before calling this method.
     */
    private HashMap<String, String> buildParams(String categoryId, String cidType)
    {
        HashMap<String, String> params = new HashMap<String, String>(16);

        params.put("categoryId", categoryId);

        params.put("offSet", offSet);

        params.put("cidType", cidType);

        return params;
    }

    @Override
    protected ArrayList<?> getArrayFormData(Object object)
    {
        CategoryEntity data = (CategoryEntity) object;
        // Gives the base class the question list of a response, or null when the response is null.
        return data != null ? data.questionList : null;
    }

    @Override
    protected void handleData(Object object, int page)
    {
        // Example: with categoryName "A", a page-1 response named "B" fails both tests, so offSet
        // and floorList stay unchanged and the UI is not updated. A page-2 response is accepted
        // whatever its name.
        CategoryEntity data = (CategoryEntity) object;

        if(data != null && (page != 1 || TextUtils.equals(categoryName, data.categoryName) || TextUtils.equals(categoryName, "")))
        {
            offSet = data.offSet;
        }
        if(page == 1)
        {
            // A null first page still clears the floors and shows an empty list with an empty name
            // and id.
            if(data == null || TextUtils.equals(categoryName, data.categoryName) || TextUtils.equals(categoryName, ""))
            {
                floorList.clear();

                if(data != null)
                {
                    ArrayList<CategoryQuestion> questionList = data.questionList;

                    String mCategoryName = data.categoryName;

                    // 增加分类名称楼层
                    if (!hasCategoryList() && !TextUtils.isEmpty(mCategoryName)) {
                        // Item type 4 is the name floor. It is added only when hasCategoryList is
                        // false and the response name is non-empty.
                        BaseFloorView categoryNameFloor = new BaseFloorView(4);
                        categoryNameFloor.object = mCategoryName;
                        floorList.add(categoryNameFloor);
                    }

                    // 增加分类公告
                    NoticeInfo noticeInfo = data.noticeInfo;
                    if (noticeInfo != null && !TextUtils.isEmpty(noticeInfo.text)) {
                        // The notice is added only when the value stored under this per-category
                        // key differs from the notice's timeStamp.
                        String key = "KEY_COMMUNE_CATEGORY_NOTICE_" + noticeInfo.categoryId;
                        String timeStamp = SharedPreferencesUtil.getString(key, "");
                        if (!timeStamp.equals(noticeInfo.timeStamp)) {
                            floorList.add(noticeInfo);
                        }
                    }

                    if(questionList == null || questionList.isEmpty())
                    {
                        // Item type 3 is the floor used when the first page has no questions.
                        BaseFloorView emptyView = new BaseFloorView(3);

                        floorList.add(emptyView);
                    }
                    else
                    {
                        floorList.addAll(questionList);
                    }

                    // Share info goes to the UI only when the switch flag is on and the conversion
                    // returns non-null.
                    if (CommuneDialogs.isFlagOn(data.shareSwitch)) {
                        ShareInfo shareInfo = CommuneDialogs.toShareInfo(data.shareInfo);
                        if (shareInfo != null) {
                            getUI().setShareInfo(shareInfo);
                        }
                    }

                }

                if (interactor.getTypeState() != null)
                {
                    getUI().showFloorList(floorList, currentPage, data != null ? data.categoryName : "", data != null ? data.categoryId : "", hasCategoryList());
                }
                else
                {
                    getUI().showFloorList(floorList, currentPage, data != null ? data.categoryName : "", data != null ? data.categoryId : "", hasCategoryList());
                }
            }
        }
        else
        {
            // Later pages append their questions. A null response leaves both the list and the UI
            // untouched.
            if(data != null)
            {
                ArrayList<CategoryQuestion> questionList = data.questionList;

                if (questionList != null)
                {
                    floorList.addAll(questionList);
                }

                if (interactor.getTypeState() != null)
                {
                    getUI().showFloorList(floorList, currentPage, data.categoryName, data.categoryId, hasCategoryList());
                }
                else
                {
                    getUI().showFloorList(floorList, currentPage, data.categoryName, data.categoryId, hasCategoryList());
                }
            }
        }
    }

    @Override
    protected boolean judgeHasNextPage(Object object) {

        CategoryEntity data = (CategoryEntity) object;

        // A page with 10 or more questions means another page may exist. Example: 10 gives true,
        // and 9 ends paging.
        return data != null && data.questionList != null
                && data.questionList.size() >= 10;
    }

    @Override
    protected void handleNetError(HttpError httpError, int page)
    {
        // Only a first-page failure reaches the UI, which is shown floorList as it stood. Failures
        // on later pages are ignored.
        if(page == 1)
        {
            getUI().showEmptyFloors(floorList);
        }
    }

    @Override
    protected void reachEnd() {
        super.reachEnd();
        // After the base end-of-list handling, the UI adds a spacer below the last row.
        getUI().addBottomSpacer();
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {

    }

    public void onEventMainThread(ExtraHolder extraHolder) {

        // Ignored while the page is not shown. Only SHOW_AUTH_END is forwarded to the UI.
        if (!isShow) {
            return;
        }

        String eventName = extraHolder.getName();
        switch (eventName) {
            case "SHOW_AUTH_END":
                getUI().handleAuthEvent(extraHolder);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(ParamHolder holder)
    {
        if (!isShow) {
            return;
        }

        String eventName = holder.getName();
        switch (eventName) {
            case "COMMUNE_CATEGORY_TYPE_SUCCESS":
                // Shows the category list once type data exists. It does nothing while the type
                // state is still null.
                if (interactor.getTypeState() != null) {
                    getUI().showCategoryList(interactor.getTypeState().getCategoryState());
                }
                break;
            case "COMMUNE_NOTIFY_CLOSED":
                // Removes only the first floor of item type 101 and reports its index to the UI.
                // The loop then breaks, so no index shifts under a running loop.
                for (int i=0; i<floorList.size(); i++) {
                    BaseFloorView floorView = floorList.get(i);
                    if (floorView.getItemType() == 101) {
                        floorList.remove(i);
                        getUI().onFloorRemoved(i);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only when the type state, the category state and its list all exist and the list is
     * non-empty. It controls both the name floor and the last argument of showFloorList.
     */
    private boolean hasCategoryList() {
        return interactor.getTypeState() != null && interactor.getTypeState().getCategoryState() != null &&
                interactor.getTypeState().getCategoryState().categoryList != null &&
                interactor.getTypeState().getCategoryState().categoryList.size() > 0;
    }

}
