/*
 * Feeds one tab of a question-and-answer list, chosen by tabType, on top of
 * BaseRecycleViewPresenter's paging. Each response becomes floor items through
 * CommuneQAEntity.getArray(tabType), which are collected in floorViews and rendered. Page 1
 * replaces the list and later pages extend it, while the hasMore flag decides whether another page
 * is fetched. Tab 4 pages by an offset taken from each response, and other tabs send no extra
 * parameters. ExtraHolder events remove an unfollowed question on tab 3 or a deleted answer on tab
 * 2, and reload the first page if nothing is left.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.interactor.QAListInteractor;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CommuneQAEntity;
import com.jd.lib.commune.model.entity.MyAnswerEntity;
import com.jd.lib.commune.model.entity.MyFollowEntity;
import com.jd.lib.commune.model.state.QAListState;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view2.EmptyFloorFooterView;
import com.jd.lib.commune.view2.FloorFooterView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class QAListPresenter extends BaseRecycleViewPresenter<CommuneQAEntity, FloorFooterView> {
	private FloorFooterView nullView;
	private int tabType;

	private boolean hasError = false;
	private String offset;

	protected final IBaseUI createNullObject() {
		if (nullView == null) {
			nullView = new EmptyFloorFooterView();
		}
		return nullView;
	}

	/**
	 * Selects this tab's floor list from the response. A null response gives null.
	 */
	protected final ArrayList getArrayFormData(Object data) {
		CommuneQAEntity bean = (CommuneQAEntity) data;
		return bean != null ? bean.getArray(tabType) : null;
	}

	protected final void handleData(Object data, int p) {
		CommuneQAEntity entity = (CommuneQAEntity) data;
		hasError = false;
		// A null response keeps the offset. The offset from each response is what
		// getNextPageParams sends for tab 4.
		offset = entity != null ? entity.offset : offset;
		if (p == 1) {
			// The first page replaces earlier floors, and later pages append.
			floorViews.clear();
		}

		ArrayList floors = entity != null ? entity.getArray(tabType) : null;
		if (floors != null && floors.size() > 0) {
			floorViews.addAll(floors);
		}

		// 无数据时放入一个空楼层
		if (floorViews.size() == 0) {
			floorViews.add(new BaseFloorView(0));
		}
		// Each response renders the whole accumulated list along with the inherited currentPage.
		getUI().renderFloors(floorViews, currentPage);
	}

	protected final boolean judgeHasNextPage(Object data) {
		CommuneQAEntity bean = (CommuneQAEntity) data;
		// Besides the check, this tells a QAListState which tab it belongs to.
		if (getBaseListState() instanceof QAListState) {
			((QAListState) getBaseListState()).setTabType(tabType);
		}

		// A null response ends paging.
		return bean != null && CommuneDialogs.isFlagOn(bean.hasMore);
	}

	private ArrayList<BaseFloorView> floorViews = new ArrayList<>();

	public QAListPresenter(Context context, int tab) {
		this.tabType = tab;

		this.unregisterEventBusInStop(true); //停止时注销事件

		// The list type is passed on only when the interactor is a QAListInteractor, which is the
		// type createInteractor returns.
		if (baseListInteractor instanceof QAListInteractor) {
			((QAListInteractor) baseListInteractor).setListType(tabType);
		}
		baseListInteractor.setContext(context);
	}

	public final boolean isError() {
		return hasError;
	}

	private boolean firstPage = true;

	protected final void onAttach(IBaseUI ui) {
		if (firstPage) {
			firstPage = false; //只在首次attach时加载第一页
			getFirstPageData(getFirstPageParams());
		}
	}

	protected final void onDetach(IBaseUI ui) {
	}

	protected final BaseListInteractor<CommuneQAEntity> createInteractor() {
		return new QAListInteractor();
	}

	/**
	 * Only a first-page failure marks the error and redraws the floors already held. Failures on
	 * later pages change nothing here.
	 */
	protected final void handleNetError(HttpError error, int p) {
		if (p == 1) {
			hasError = true;
			getUI().appendFloors(floorViews);
		}
	}


	public final ArrayList getFloorViews() {
		return floorViews;
	}

	/**
	 * A null map keeps whatever parameters were set before.
	 */
	public final void loadPageWithParams(HashMap<String, String> params) {
		if (params != null) {
			setHashMap(params);
		}
		super.getNextPageData();
	}

	public final HashMap<String, String> getFirstPageParams() {
		HashMap<String, String> params = null;
		// Only tab 4 sends parameters, and its first page starts at offset "0". Every other tab
		// gets null.
		switch (tabType) {
			case 4:
				params = new HashMap<>();
				params.put("offset", "0");
				break;
		}
		return params;
	}

	public final HashMap<String, String> getNextPageParams() {
		HashMap<String, String> params = null;
		switch (tabType) {
			case 4:
				params = new HashMap<>();
				// If no response has arrived yet, offset is still null and is sent that way.
				params.put("offset", offset);
				break;
		}
		return params;
	}

	@Override
	protected final void reachEnd() {
		super.reachEnd();
		getUI().onLoadFinished();
	}

	public final void onEvent(BaseEvent event) {
	}

	public final void onEventMainThread(BaseEvent event) {
	}

	public final void onEventMainThread(ExtraHolder holder) {
		switch (holder.getName()) {
			// Only tab 3 reacts. The first MyFollowEntity whose id matches questionID is removed.
			// The toast shows either way, and the tab is told only when something was removed. An
			// emptied list reloads page 1, and a visible list is redrawn with page 0.
			case "COMMUNE_QA_LIST_UNFOLLOW":
				if (tabType != 3) {
					break;
				}
				if (floorViews == null) {
					break;
				}
				boolean removed = false;
				String msg = holder.getValue();
				if (holder.getExtras() != null) {
					String qid = holder.getExtras().getString("questionID");
					Iterator<BaseFloorView> iterator = floorViews.iterator();
					while (iterator.hasNext()) {
						BaseFloorView view = iterator.next();
						if (view instanceof MyFollowEntity) {
							if (TextUtils.equals(qid, ((MyFollowEntity) view).id)) {
								iterator.remove();
								removed = true;
								break;
							}
						}
					}

					getUI().showToast(msg);
					if (removed) {
						getUI().onTabEvent("COMMUNE_QA_LIST_UNFOLLOW");
					}
					if (floorViews.size() == 0) {
						getFirstPageData(getFirstPageParams());
					}
					if (isShow()) {
						getUI().renderFloors(floorViews, 0);
					}
				} else {
					getUI().showToast(msg);
				}

				break;
			// Only tab 2 reacts. It works like the unfollow case but matches on both the question
			// id and the answer id.
			case "COMMUNE_QA_LIST_DELETE_MY_ANSWER":
				if (tabType != 2) {
					break;
				}
				if (floorViews == null) {
					break;
				}
				String msg2 = holder.getValue();
				if (holder.getExtras() != null) {
					String qid = holder.getExtras().getString("questionID");
					String aid = holder.getExtras().getString("answerId");

					boolean remove = false;
					Iterator<BaseFloorView> iterator = floorViews.iterator();
					while (iterator.hasNext()) {
						BaseFloorView baseFloorView = iterator.next();
						if (baseFloorView instanceof MyAnswerEntity) {
							MyAnswerEntity entity = (MyAnswerEntity) baseFloorView;
							String sid = null;
							// Only the first answer's id is compared. An entity with no answers
							// has a null id, which TextUtils.equals matches only against a null
							// answerId.
							if (entity.answers != null && entity.answers.size() > 0) {
								sid = entity.answers.get(0).answerId;
							}
							if (TextUtils.equals(aid, sid) &&
								TextUtils.equals(qid, entity.questionId)) {
								iterator.remove();
								remove = true;
								break;
							}
						}
					}
					getUI().showToast(msg2);
					if (remove) {
						getUI().onTabEvent("COMMUNE_QA_LIST_DELETE_MY_ANSWER");
					}
					if (floorViews.size() == 0) {
						getFirstPageData(getFirstPageParams());
					}
					if (isShow()) {
						getUI().renderFloors(floorViews, 0);
					}
				} else {
					getUI().showToast(msg2);
				}

				break;
		}
	}

	protected final void onSuspend() {
	}

	/**
	 * 刷新tabCount
	 */
	public final void loadTabCount() {
		// These calls do nothing unless the interactor is a QAListInteractor.
		if (baseListInteractor instanceof QAListInteractor) {
			((QAListInteractor) baseListInteractor).loadTabCount();
		}
	}

	public final void deleteMyAnswer(String extra, String answerId, String questionId, String answerTag) {
		if (baseListInteractor instanceof QAListInteractor) {
			((QAListInteractor) baseListInteractor).deleteMyAnswer(extra, answerId, questionId, answerTag);
		}
	}

	public final void followQuestion(String questionId, String sourceType) {
		if (baseListInteractor instanceof QAListInteractor) {
			((QAListInteractor) baseListInteractor).followQuestion(questionId, sourceType);
		}
	}
}
