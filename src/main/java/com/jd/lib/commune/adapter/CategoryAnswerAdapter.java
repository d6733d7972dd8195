/*
 * Binds a category's question-and-answer feed into a multi-type RecyclerView list, choosing a
 * layout per view type and filling it from the matching model class. Taps go to shared listener
 * objects that call back into the static helpers here, and those helpers post ParamHolder events
 * on the EventBus whose Bundle always includes the adapter's timeStamp. While binding, the adapter
 * records the last bound question's text and position and the furthest answer index reached, which
 * the screen reads through getters. The usefulSent flag blocks further useful requests until
 * resetUsefulSent is called, and expertIconShown stays set until resetExpertIconShown.
 */
package com.jd.lib.commune.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.CommuneDrawableUtils;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.adapter.CategoryViewHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CategoryDetailAnswer;
import com.jd.lib.commune.model.category.CategoryDetailQuestion;
import com.jd.lib.commune.model.category.CategoryLabel;
import com.jd.lib.commune.model.entity.AnswerCount;
import com.jd.lib.commune.model.entity.UsefulInfo;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.view.productcomponent.ProductViewHolder;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Multi-type list for a category's questions and answers: type 2 question, 12 answer-count header,
 * 13 answer, 14 empty page. Every request goes out as a ParamHolder on EventBus carrying
 * timeStamp.
 */
public final class CategoryAnswerAdapter extends BaseMultiItemQuickAdapter<BaseFloorView, CategoryViewHolder> {
	String categoryId;
	private JDDisplayImageOptions avatarOptions;
	private View.OnClickListener answerClickListener = new CategoryClickListener(this);
	private String lastQuestionContent;
	/**
	 * -1 means not resolved yet; convert loads the color from resources on its first call.
	 */
	private int backgroundColor = -1;
	/**
	 * Largest answer offset from firstAnswerPosition seen so far; stays -1 until an answer row is
	 * bound.
	 */
	private int maxAnswerIndex = -1;
	/**
	 * Adapter position of the first bound answer row minus one, so that row counts as index 1; -1
	 * until then.
	 */
	private int firstAnswerPosition = -1;
	private int lastQuestionPosition = -1;
	/**
	 * Copied into every posted Bundle through putLong, which unboxes it, so it must be non-null
	 * before any event is posted.
	 */
	Long timeStamp;
	private String trackPage;
	private String trackCategory;
	private String trackSource;
	private boolean trackEnabled;
	/**
	 * -1 until set; any value other than 0 makes question rows show the write-answer entry.
	 */
	private int writeAnswerFlag = -1;
	boolean expertIconShown = false;
	private View.OnTouchListener expertTouchListener = new CategoryExpertIconTouchListener(this);
	/**
	 * actionPosition and actionId are set together by setActionInfo and stay -1 and "" until then.
	 */
	int actionPosition = -1;
	String actionId = "";
	boolean usefulSent = false;

	// Animates the useful icon and posts a set/unset useful request, once until reset
	static void requestSetUseful(CategoryAnswerAdapter adapter, CategoryDetailAnswer answer, CategoryViewHolder holder) {
		// Posts nothing if a useful request is already pending or the answer has no usefulInfo;
		// the flag is set before posting and only resetUsefulSent clears it.
		if (!adapter.usefulSent && answer != null && answer.usefulInfo != null) {
			adapter.usefulSent = true;
			Animation animation = AnimationUtils.loadAnimation(adapter.mContext, R.anim.lib_commune_favorite);
			holder.getView(R.id.commune_answer_list_useful_icon).startAnimation(animation);
			ParamHolder event = new ParamHolder("COMMUNE_CATEGORY_ANSWER_REQUEST_SET_USEFUL");
			Bundle bundle = new Bundle();
			// The type code follows the answer's current praise state: "01" when praise equals
			// "yes", otherwise "00".
			if (CommuneDialogs.equalsNonEmpty(answer.usefulInfo.praise, "yes")) {
				bundle.putString("type", "01");
			} else {
				bundle.putString("type", "00");
			}
			bundle.putString("answerId", answer.answerId);
			// Taken from the holder at tap time; RecyclerView reports -1 here if the row is no
			// longer bound.
			bundle.putInt("position", holder.getAdapterPosition());
			bundle.putLong("timeStamp", adapter.timeStamp);
			event.setExtras(bundle);
			EventBus.getDefault().post(event);
		}
	}

	// Posts a follow/unfollow request for the question at the tagged position
	static void requestFollowQuestion(CategoryAnswerAdapter adapter, Object tag) {
		// The tag is the Integer adapter position that convert puts on the follow button; any
		// other tag is ignored.
		if (tag != null && tag instanceof Integer) {
			int position = (Integer) tag;
			// Positions at or past the current item count are skipped, which covers a list that
			// shrank after the tag was set.
			if (adapter.getItemCount() > position) {
				BaseFloorView item = adapter.getItem(position);
				if (item != null && item instanceof CategoryDetailQuestion) {
					CategoryDetailQuestion question = (CategoryDetailQuestion) item;
					// "F" is sent for a question not yet followed and "UF" for one already
					// followed; each case also logs its own tracking event.
					String type = "F";
					if (CommuneDialogs.isFlagOn(question.follow)) {
						type = "UF";
						CommuneMtaTracker.sendCommonEvent(adapter.mContext, "QA_CategoryDetail_Nquestion", "QA_CategoryDetail");
					} else {
						CommuneMtaTracker.sendCommonEvent(adapter.mContext, "QA_CategoryDetail_Question", "QA_CategoryDetail");
					}
					ParamHolder event = new ParamHolder("COMMUNE_CATEGORY_QUESTION_REQUEST_FOLLOW");
					Bundle bundle = new Bundle();
					bundle.putString("questionID", question.questionId);
					bundle.putString("type", type);
					bundle.putInt("position", position);
					bundle.putLong("timeStamp", adapter.timeStamp);
					event.setExtras(bundle);
					EventBus.getDefault().post(event);
				}
			}
		}
	}

	/**
	 * Marks that an expert icon was tapped and posts the expert id with the adapter's timeStamp.
	 */
	static void onExpertIconClick(CategoryAnswerAdapter adapter, String expertId) {
		adapter.expertIconShown = true;
		ParamHolder event = new ParamHolder("COMMUNE_CATEGORY_ANSWER_EXPERT_ICON");
		Bundle bundle = new Bundle();
		bundle.putString("expertID", expertId);
		bundle.putLong("timeStamp", adapter.timeStamp);
		event.setExtras(bundle);
		EventBus.getDefault().post(event);
	}

	/**
	 * Hands a QuestionStatusRunnable to the login helper; when the context is not an IMyActivity
	 * nothing runs.
	 */
	static void runAfterLogin(CategoryAnswerAdapter adapter) {
		QuestionStatusRunnable runnable = new QuestionStatusRunnable(adapter);
		if (adapter.mContext instanceof IMyActivity) {
			LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) adapter.mContext, runnable);
		}
	}

	/**
	 * Fills one row according to its view type; a null holder or item leaves the row untouched,
	 * and a model of the wrong class skips that type's binding.
	 */
	@Override
	protected void convert(CategoryViewHolder holder, BaseFloorView item) {
		if (backgroundColor == -1) {
			backgroundColor = ContextCompat.getColor(mContext, com.weltetia.common.R.color.c_F8F8F8);
		}
		if (holder != null && item != null) {
			switch (holder.getItemViewType()) {
				case 2: {
					if (item instanceof CategoryDetailQuestion) {
						final CategoryDetailQuestion item2 = (CategoryDetailQuestion) item;
						// For 0 the write-answer view is not touched, so it keeps whatever
						// visibility it already had.
						int writeAnswerFlag = this.writeAnswerFlag;
						// These hold whichever question row was bound most recently, not
						// necessarily the first question in the list.
						lastQuestionContent = item2.content;
						lastQuestionPosition = holder.getAdapterPosition();
						//info area
						holder.setText(R.id.lib_commune_ask_date, item2.created);
						if (!TextUtils.isEmpty(item2.content)) {
							// Carriage returns and line feeds are removed, so the text reads as
							// one line.
							String content = item2.content.replace("\r", "").replace("\n", "").trim();
							holder.setText(R.id.lib_commune_ask_tv, content);
						} else {
							holder.setText(R.id.lib_commune_ask_tv, "");
						}
						holder.setText(R.id.lib_commune_user_name, item2.nickName);
						SimpleDraweeView iconUrl = (SimpleDraweeView) holder.getView(R.id.lib_commune_user_pic);
						CommuneDialogs.displayImage(item2.imgURL, iconUrl, avatarOptions);
						View reportBtn = holder.getView(R.id.commune_detail_product_report);
						// The shared click listener reads the question id from this keyed tag.
						reportBtn.setTag(R.id.lib_commune_id, item2.questionId);
						reportBtn.setOnClickListener(answerClickListener);

						View labelParent = holder.getView(R.id.category_detail_label_parent_view);

						List<CategoryLabel> categoryLabelList = item2.categoryLabelList;
						// Only the first label of the list is shown; an empty or null list hides
						// the label area.
						if (categoryLabelList != null && !categoryLabelList.isEmpty()) {
							TextView tvLabel = (TextView) holder.getView(R.id.category_detail_label_view);
							CategoryLabel label = categoryLabelList.get(0);
							tvLabel.setText(label.categoryName);
							tvLabel.setTag(R.id.label_category_id, label.categoryId);
							tvLabel.setTag(R.id.label_category_name, label.categoryName);
							tvLabel.setOnClickListener(answerClickListener);
							if (labelParent.getVisibility() == View.GONE) {
								labelParent.setVisibility(View.VISIBLE);
							}
						} else {
							labelParent.setVisibility(View.GONE);
						}

						TextView followBtn = (TextView) holder.getView(R.id.commune_follow_button);
						// The button appears only when showFollowBtn is on; its text, selected
						// state and icon follow the current follow flag.
						if (CommuneDialogs.isFlagOn(item2.showFollowBtn)) {
							if (CommuneDialogs.isFlagOn(item2.follow)) {
								//Follow
								followBtn.setText(R.string.commune_follow_text);
								followBtn.setSelected(true);
								CommuneDrawableUtils.setDrawables(followBtn, R.drawable.lib_commune_followed_icon, -1);
							} else {
								//Unfollow
								followBtn.setText(R.string.commune_unfollow_text);
								followBtn.setSelected(false);
								CommuneDrawableUtils.setDrawables(followBtn, R.drawable.lib_commune_follow_icon, -1);
							}
							CommuneDialogs.showView(followBtn);

							// When buttonActive is off the button is shown but disabled and gets
							// no new tag or listener.
							if (CommuneDialogs.isFlagOn(item2.buttonActive)) {
								followBtn.setEnabled(true);
								// requestFollowQuestion reads this Integer tag to find the
								// question.
								followBtn.setTag(Integer.valueOf(holder.getAdapterPosition()));
								followBtn.setOnClickListener(answerClickListener);
							} else {
								followBtn.setEnabled(false);
							}
						} else {
							CommuneDialogs.hideView(followBtn);
						}
						if (writeAnswerFlag != 0) {
							View writeView = holder.getView(R.id.commune_detail_write_answer_view);
							writeView.setVisibility(View.VISIBLE);
							writeView.setOnClickListener(answerClickListener);
						}
					}
					break;
				}
				case 12: {
					if (item instanceof AnswerCount) {
						AnswerCount answerCount = (AnswerCount) item;
						// The count is inserted into the localized format string, so the resource
						// must contain a matching format specifier.
						String answerCountShow = String.format(mContext.getString(R.string.category_answer_count), answerCount.answerCount);
						holder.setText(R.id.commune_detail_head_count, answerCountShow);
					}
					break;
				}

				case 13: {
					if (item instanceof CategoryDetailAnswer) {
						final CategoryDetailAnswer item2 = (CategoryDetailAnswer) item;

						holder.setText(R.id.commune_pub_time, item2.created);
						if (!TextUtils.isEmpty(item2.content)) {
							// Line breaks are removed here as well, so the answer text reads as
							// one line.
							String content = item2.content.replace("\r", "").replace("\n", "").trim();
							holder.setText(R.id.commune_answer_list_content, content);
						} else {
							holder.setText(R.id.commune_answer_list_content, "");
						}
						ProductViewHolder.bindProducts(holder, item2.wareInfoList, "QA_CategoryDetail");

						TextView commune_user_name = (TextView) holder.getView(R.id.commune_user_name);
						commune_user_name.setText(item2.nickName);
						// identityIcon "0" puts the guest icon to the right of the name, and then
						// expert info is not checked at all.
						if (!TextUtils.isEmpty(item2.identityIcon) && TextUtils.equals("0", item2.identityIcon)) {
							Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.lib_commune_guest_icon);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							commune_user_name.setCompoundDrawablePadding(DPIUtil.dip2px(3));
							commune_user_name.setCompoundDrawables(null, null, drawable, null);
						} else {
							if (item2.expertInfo != null && !TextUtils.isEmpty(item2.expertInfo.expertId)) {
								// The exposure event is sent on every bind of an expert answer,
								// including rebinds of the same row.
								CommuneMtaTracker.sendExposureEventWithPage(mContext, "QA_CategoryDetail_ExpertIconExpo", item2.expertInfo.expertId, "QA_CategoryDetail");
								// The expert id goes in the plain tag, which the expert touch
								// listener reads.
								commune_user_name.setTag(item2.expertInfo.expertId);
								commune_user_name.setCompoundDrawablePadding(DPIUtil.dip2px(3));
								commune_user_name.setOnTouchListener(expertTouchListener);
								if (!TextUtils.isEmpty(item2.expertInfo.icon)) {
									// A configured icon is preferred; when it is missing or cannot
									// be resolved, the built-in expert icon is used.
									Drawable drawable = UnIconConfigHelper.getDrawable(item2.expertInfo.icon);
									if (drawable != null) {
										drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
										commune_user_name.setCompoundDrawables(null, null, drawable, null);
									} else {
										CommuneDrawableUtils.setDrawables(commune_user_name, 0, R.drawable.lib_commune_expert_icon);
									}
								} else {
									CommuneDrawableUtils.setDrawables(commune_user_name, 0, R.drawable.lib_commune_expert_icon);
								}
							} else {
								// Clears any icon left on a recycled row by a previous expert or
								// guest answer.
								commune_user_name.setCompoundDrawables(null, null, null, null);
							}
						}

						SimpleDraweeView iconUrl = (SimpleDraweeView) holder.getView(R.id.lib_commune_detail_user_pic);
						CommuneDialogs.displayImage(item2.imgUrl, iconUrl, avatarOptions);

						View answerReport = holder.getView(R.id.commune_answer_list_report);
						// Without an answerId there is nothing to report, so the report entry is
						// hidden.
						if (TextUtils.isEmpty(item2.answerId)) {
							CommuneDialogs.hideView(answerReport);
						} else {
							CommuneDialogs.showView(answerReport);
							answerReport.setTag(R.id.lib_commune_id, item2.answerId);
							answerReport.setOnClickListener(answerClickListener);
						}
						UsefulInfo usefulInfo = item2.usefulInfo;
						View answer_useful = holder.getView(R.id.commune_answer_list_set_useful);
						// The useful area is shown only when usefulDegrade is on; a count of "0"
						// shows the placeholder label instead of a number.
						if (usefulInfo != null && CommuneDialogs.isFlagOn(usefulInfo.usefulDegrade)) {
							TextView set_useful_tv = (TextView) holder.getView(R.id.commune_answer_list_set_useful_tv);
							if (TextUtils.equals("0", usefulInfo.count)) {
								set_useful_tv.setText(holder.itemView.getContext().getString(R.string.commune_detail_set_useful_str));
							} else {
								set_useful_tv.setText(usefulInfo.count);
							}
							View set_useful = holder.getView(R.id.commune_answer_list_useful_icon);
							if (!CommuneDialogs.equalsNonEmpty(usefulInfo.praise, "yes")) {
								set_useful.setSelected(false);
							} else {
								set_useful.setSelected(true);
							}
							// The icon and the count text both get per-row listeners that capture
							// this answer and holder.
							set_useful.setOnClickListener(new CategoryAnswerUsefulClickListener(this, item2, holder));
							set_useful_tv.setOnClickListener(new AnswerTapListener(this, item2, holder));
							if (answer_useful.getVisibility() == View.GONE) {
								answer_useful.setVisibility(View.VISIBLE);
							}
						} else {
							answer_useful.setVisibility(View.GONE);
						}
						TextView commune_detail_btn = (TextView) holder.getView(R.id.commune_answer_list_set_best_answer);
						if (!TextUtils.isEmpty(item2.optType)) {
							switch (item2.optType) {
								case "1": {
									if (commune_detail_btn.getLayoutParams() instanceof LinearLayout.LayoutParams) {
										LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commune_detail_btn.getLayoutParams();
										// The plain tag keeps the layout's original right margin,
										// stored on the first bind only; later binds restore from
										// it, for example 12px stored, 0 while the useful area is
										// hidden, 12 again once it shows.
										if (!(commune_detail_btn.getTag() instanceof Integer)) {
											commune_detail_btn.setTag(Integer.valueOf(layoutParams.rightMargin));
										}
										layoutParams.rightMargin = (usefulInfo == null || !CommuneDialogs.isFlagOn(usefulInfo.usefulDegrade)) ? 0 : (Integer) commune_detail_btn.getTag();
									}
									commune_detail_btn.setVisibility(View.VISIBLE);
									// The best-answer listener reads the answer and its position
									// from these keyed tags.
									commune_detail_btn.setTag(R.id.lib_commune_tag_category_answer, item2);
									commune_detail_btn.setTag(R.id.lib_commune_tag_position, Integer.valueOf(holder.getAdapterPosition()));
									commune_detail_btn.setOnClickListener(answerClickListener);
									break;
								}
								case "2": {
									commune_detail_btn.setVisibility(View.GONE);
									break;
								}
								default: {
									commune_detail_btn.setVisibility(View.GONE);
								}
							}
							// The best-answer badge follows isBestAnswer when optType is non-empty.
							if (CommuneDialogs.isFlagOn(item2.isBestAnswer)) {
								holder.setVisible(R.id.commune_best_answer_iv, true);
							} else {
								holder.setVisible(R.id.commune_best_answer_iv, false);
							}
						} else {
							// An empty optType hides both the best-answer button and the badge.
							commune_detail_btn.setVisibility(View.GONE);
							holder.setVisible(R.id.commune_best_answer_iv, false);
						}
					}

					// Runs for every type-13 row. Example: the first answer bound at position 3
					// sets firstAnswerPosition to 2; a later bind at position 7 gives index 5,
					// which raises maxAnswerIndex if it is larger.
					int j = holder.getAdapterPosition();
					if (firstAnswerPosition == -1 && j != -1) {
						firstAnswerPosition = j - 1;
					}
					if (maxAnswerIndex < j - firstAnswerPosition) {
						maxAnswerIndex = j - firstAnswerPosition;
					}
					break;
				}
				case 14: {
					// Empty-page height is the screen height minus 49dp minus the status bar
					// height; the cast needs mContext to be an Activity, and the height is applied
					// in a posted task after the view is attached.
					int totalHeight = DPIUtil.getHeight(mContext) - DPIUtil.dip2px(49);
					int titleHeight = UnStatusBarTintUtil.getStatusBarHeight((Activity) mContext);
					final int mHeight = totalHeight - titleHeight;
					final CategoryViewHolder holder2 = holder;
					holder.itemView.post(new ItemHeightAdjuster(this, holder2, mHeight));
					holder.setText(R.id.empty_item_tv1, R.string.commune_detail_empty_text1);
					holder.setImageResource(R.id.empty_item_image, R.drawable.lib_commune_situation_pic2);
					break;
				}

				default:
			}
		}
	}

	@Override
	protected CategoryViewHolder createBaseViewHolder(View view) {
        return new CategoryViewHolder(view);
    }

	/**
	 * Registers one layout for each of the four view types before any row is bound.
	 */
	public CategoryAnswerAdapter(List<BaseFloorView> data, Long timeStamp, String categoryId) {
		super(data);
		this.categoryId = categoryId;
		avatarOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_icon_face_default);
		addItemType(2, R.layout.commune_category_answer_list_question_item);
		addItemType(12, R.layout.commune_answer_list_head_item);
		addItemType(13, R.layout.commune_category_answer_list_item);
		addItemType(14, R.layout.commune_list_empty_item);
		this.timeStamp = timeStamp;
	}
    
    public void setWriteAnswerFlag(int flag) {
    	writeAnswerFlag = flag;
    }
    
    public void resetUsefulSent() {
    	usefulSent = false;
    }

    /**
     * Returns -1 until at least one answer row with a valid position has been bound.
     */
    public int getMaxAnswerIndex() {
    	return maxAnswerIndex;
    }

    public String getLastQuestionContent() {
    	return lastQuestionContent;
    }
    public int getLastQuestionPosition() { return lastQuestionPosition; }

    public void resetExpertIconShown() {
    	expertIconShown = false;
    }

    public void setActionInfo(int position, String id) {
	    actionPosition = position;
	    actionId = id;
    }
    
    public void setTrackInfo( String page, String category, String source, boolean enabled ) {
    	trackPage = page;
    	trackCategory = category;
    	trackSource = source;
    	trackEnabled = enabled;
    }
}
