/*
 * Runs the ask-a-question screen. It checks and sends a new question, pages through similar
 * questions ten at a time, and checks whether the user may ask. Requests go out through
 * AskQuestionInteractor, and each result comes back as an ExtraHolder event whose name picks a
 * branch in onEventMainThread. That branch reads the result from the interactor's model and
 * updates the PublishStateView. The questions list, page and hasMore are shared by the search
 * calls and the event handler, so searchQuestions starts a search and loadMoreQuestions continues
 * it.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.interactor.AskQuestionInteractor;
import com.jd.lib.commune.model.entity.AnswerCount;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.PublishResult;
import com.jd.lib.commune.model.entity.Question;
import com.jd.lib.commune.model.entity.QuestionQualify;
import com.jd.lib.commune.model.entity.SimilarQuestionListEntity;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view2.EmptyPublishView;
import com.jd.lib.commune.view2.PublishStateView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;

/**
 * Description: 询问与评价发布问答询问页面Presenter
 */
public final class AskQuestionPresenter extends BasePresenter<PublishStateView> {
	private AskQuestionInteractor interactor;
	private int page = 1;
	private boolean hasMore = false;
	private boolean loadingMore = false;
	private ArrayList<BaseEntity> questions;// 包含类型AnswerCount, Question
	private String keyword; // 当前搜索的问题的关键词
	private Context context;

	@Override
	protected final IBaseUI createNullObject() {
		return new EmptyPublishView();
	}

	@Override
	protected final void onAttach(IBaseUI ui) {
	}

	@Override
	protected final void onDetach(IBaseUI ui) {

	}

	public AskQuestionPresenter(Context context) {
		questions = new ArrayList<>();
		this.interactor = new AskQuestionInteractor(context);
		this.context = context;
	}

	/**
	 * 根据数据内容判断显示空页面还是提示继续加载
	 */
	private void showQuestions(ArrayList<Question> questions, int delay) {
		// An empty page hides the footer. A full page leaves it ready to load more. A short page
		// posts ReachEndRunnable after delay ms, which is 200 ms for page 1 and at once for later
		// pages.
		if (questions == null || questions.size() == 0) {
			getUI().setLoadMoreState("reach_end_invisible");
		} else {
			if (hasMore) {
				getUI().setLoadMoreState("loading_success");
			} else {
				((BaseActivity) context).post(new ReachEndRunnable(this), delay);
			}
			// Only a non-empty page clears the in-flight flag, and loadMoreQuestions reads that
			// flag to decide whether to advance page.
			loadingMore = false;
		}
	}

	/**
	 * 显示发布失败对应状态页面
	 */
	private void showPublishError() {
		getUI().onPublishFailed(null);
	}

	/**
	 * 发布问答
	 */
	public final void publishQuestion(String toCommune, String content, String pics) {
		// The target and the text must both be non-empty, while pics may be empty. If either check
		// fails, failure is reported with no message and nothing is sent.
		if (!TextUtils.isEmpty(toCommune) &&
			!TextUtils.isEmpty(content)) {
			interactor.publishQuestion(toCommune, content, pics);
		} else {
			showPublishError();
		}
	}

	/**
	 * 搜索类似问答列表
	 */
	public final void searchQuestions(String key, String type) {
		// The type argument, not key, is stored as keyword. It labels the AnswerCount header row
		// that is built when page 1 arrives.
		keyword = type;
		page = 1;
		interactor.loadSimilarQuestions(page + "", "10", key, type);
	}

	public final void loadMoreQuestions(String key, String skuId) {
		if (hasMore) {
			getUI().setLoadMoreState("loading");
			// The page number advances only while no load is flagged in flight, so a call made
			// while loadingMore is true requests the same page again.
			if (!loadingMore) {
				page++;
			}
			interactor.loadSimilarQuestions(String.valueOf(page), "10", key, skuId);

		} else {
			getUI().setLoadMoreState("reach_end");
		}
	}

	public final void onEvent(BaseEvent event) {
	}

	public final void onEventMainThread(BaseEvent event) {
	}

	public final void onEventMainThread(ExtraHolder holder) {
		switch (holder.getName()) {
			case "SHOW_SIMILAR_QUESTION_LIST":
				SimilarQuestionListEntity similarQuestionList = interactor.getQuestionModel().getSimilarQuestions();
				if (similarQuestionList != null) {
					ArrayList<Question> q = similarQuestionList.questionList;
					// A full page means more may follow. For example, 10 results set hasMore and 7
					// do not, which matches the page size "10" sent with each request.
					hasMore = q != null && 10 == q.size();
					if (page == 1) {
						questions.clear();
						if (similarQuestionList.questionList != null &&
							similarQuestionList.questionList.size() > 0) {
							// The header row goes first and only when there are results, so an
							// empty search hands the view an empty list.
							questions.add(new AnswerCount(keyword, 4));
							questions.addAll(similarQuestionList.questionList);
						}
						getUI().showQuestions(questions, similarQuestionList.keywordList);
						showQuestions(q, 200);
					} else {
						if (q != null && q.size() != 0) {
							// Appends the new questions after the existing ones.
							questions.addAll(q);
							getUI().refreshAdapter();
						}
						showQuestions(q, 0);
					}
				}
				break;

			case "SHOW_COMMUNE_PUBLISH_QUESTION_FAILURE":
				showPublishError();
				break;

			case "SHOW_COMMUNE_PUBLISH_QUESTION_SUCCESS":
				String skuId = holder.getValue();
				PublishResult result = interactor.getQuestionModel().getPublishResult();
				if (result == null) {
					getUI().onPublishFailed(null);
					return;
				}
				// A resultCode of "1" is the failure path. With auth info, the submit state is
				// reset and CommuneDialogs gets PublishErrorRunnable to report the message;
				// without it, the message is shown directly. Any other code counts as success and
				// passes on the skuId from the event value.
				if ("1".equals(result.resultCode)) {
					AuthInfo authInfo = result.authInfo;
					if (authInfo != null) {
						PublishErrorRunnable run = new PublishErrorRunnable(this, result);
						getUI().resetSubmitting();
						CommuneDialogs.handleAuthResult(context, authInfo, "QA_Question", run);
					} else {
						getUI().onPublishFailed(result.message);
					}
				} else {
					getUI().onPublishSuccess(result, skuId);
				}
				break;

			case "SHOW_COMMUNE_LIST_QUALIFY":
				if (isShow) {
					QuestionQualify qualifyResult = interactor.getQuestionModel().getQualifyResult();
					if (qualifyResult != null) {
						// A resultCode of "0" triggers onLoadRetry. Otherwise, auth info opens a
						// dialog with error and cancel actions, or else the message is shown.
						if ("0".equals(qualifyResult.resultCode)) {
							getUI().onLoadRetry();
						} else {
							AuthInfo info = qualifyResult.authInfo;
							if (info != null) {
								QualifyErrorRunnable r = new QualifyErrorRunnable(this, qualifyResult);
								QualifyCancelRunnable cr = new QualifyCancelRunnable(this);
								CommuneDialogs.handleAuthResult(context, info, "QA_Question", r, cr);
							} else {
								getUI().onLoadFailed(qualifyResult.message);
							}
						}
					}
				}
				break;
			case "SHOW_COMMUNE_LIST_QUALIFY_ERROR":
				if (isShow) {
					getUI().onLoadFailed(null);
				}
				break;
		}
	}

	@Override
	protected final void onSuspend() {
	}

	/**
	 * 加载准入资格
	 */
	public final void loadAnswerCount(String skuId) {
		// A null skuId sends no qualification check.
		if (skuId != null) {
			interactor.checkQualified(skuId);
		}
	}
}
