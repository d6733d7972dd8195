/*
 * Lists questions waiting for an expert's answer, one floor per ExpertsQuestion, paged by an
 * offset token. The offSet from each response is remembered and sent as the only parameter of the
 * next request, and getFirstPageData resets it to "0". Page 1 rebuilds floorList, or shows a
 * type-14 empty floor, and later pages append. A publish-answer-complete event removes the
 * answered question and tells the view its index.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.interactor.SpecialistAwaitAnswerInteractor;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.ExpertsEntitiy;
import com.jd.lib.commune.model.entity.ExpertsQuestion;
import com.jd.lib.commune.view2.EmptyFloorPagingView;
import com.jd.lib.commune.view2.FloorPagingView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问答-专家待回答列表页
 */

public final class ExpertsPresenter extends
		BaseRecycleViewPresenter<ExpertsEntitiy, FloorPagingView>
{

	private ArrayList<BaseFloorView> floorList = new ArrayList<>();
	private SpecialistAwaitAnswerInteractor interactor;
	/**
	 * Paging cursor sent under "offSet": "0" for the first page, then whatever value the last
	 * response carried.
	 */
	private String offSet;

	@Override
	protected ArrayList getArrayFormData(Object obj) {
		ExpertsEntitiy e = (ExpertsEntitiy) obj;
		return e != null ? e.questionList : null;
	}

	@Override
	protected void onAttach(IBaseUI ui) {

	}

	@Override
	protected void handleData(Object obj, int page) {
		ExpertsEntitiy v = (ExpertsEntitiy) obj;
		// A null response keeps the previous offset.
		offSet = v != null ? v.offSet : offSet;
		if (page == 1) {// 处理首页数据
			floorList.clear();
			if (v != null) {
				//  获取专家待回答列表
				ArrayList<ExpertsQuestion> questionList = v.questionList;
				if (questionList != null && !questionList.isEmpty()) {
					floorList.addAll(questionList);
				} else {
					// 这里表示没有问题
					BaseFloorView emptyView = new BaseFloorView(14);
					floorList.add(emptyView);
				}
			}
			getUI().onFloorPage(floorList, currentPage);
		} else {// 分页数据增量显示
			// An empty or null later page does not call the view at all.
			if (v != null && v.questionList != null && !v.questionList.isEmpty()) {
				ArrayList<ExpertsQuestion> questionList = v.questionList;
				floorList.addAll(questionList);
				getUI().onFloorPage(floorList, currentPage);
			}
		}
	}

	@Override
	protected boolean judgeHasNextPage(Object o) {
		ExpertsEntitiy d = (ExpertsEntitiy) o;
		// hasMore is evaluated by CommuneDialogs.isFlagOn; a null response ends paging.
		return d != null && com.jd.lib.commune.util.CommuneDialogs.isFlagOn(d.hasMore);
	}

	@Override
	protected BaseListInteractor<ExpertsEntitiy> createInteractor() {
		interactor = new SpecialistAwaitAnswerInteractor();
		return interactor;
	}

	public ExpertsPresenter(Context context) {
		// The context reaches the interactor only if interactor is already non-null when this
		// constructor body runs.
		if (interactor != null && context != null) {
			interactor.setContext(context);
		}
	}

	public void getFirstPageData() {
		offSet = "0";
		super.getFirstPageData(buildParams());
	}

	@Override
	public void getNextPageData() {
		setHashMap(buildParams());
		super.getNextPageData();
	}

	private HashMap<String, String> buildParams() {
		HashMap<String, String> map = new HashMap<>(16);
		map.put("offSet", offSet);
		return map;
	}

	@Override
	protected void handleNetError(HttpError error, int currentPage) {
		// Only a first-page failure is shown, with whatever floors floorList still holds.
		if (currentPage == 1) {
			FloorPagingView ui = getUI();
			ui.showEmptyView(floorList);
		}
	}

	@Override
	protected void reachEnd() {
		super.reachEnd();
		FloorPagingView ui = getUI();
		// After the base class handles the end of the list, the view adds footer spacing.
		ui.addFooterSpace();
	}

	@Override
	protected IBaseUI createNullObject() {
		return new EmptyFloorPagingView();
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

	public void onEventMainThread(ParamHolder event) {
		// Not gated by isShow; an event is ignored only when it or its extras are null.
		if (event != null && event.getExtras() != null) {
			switch (event.getName()) {
			case "SHOW_COMMUNE_PUBLISH_ANSWER_COMPLETE":
				Bundle bundle = event.getExtras();
				String questionId = bundle.getString("questionID");
				// Only the first question with a matching id is removed. Breaking right after
				// remove keeps the loop from reading shifted indices.
				for (int index = 0; index < floorList.size(); index++) {
					BaseFloorView view = floorList.get(index);
					if (view instanceof ExpertsQuestion) {
						ExpertsQuestion question = (ExpertsQuestion) view;
						if (TextUtils.equals(questionId, question.questionId)) {
							floorList.remove(index);
							getUI().onItemRemoved(index);
							break;
						}
					}
				}
				break;
			}
		}
	}
}
