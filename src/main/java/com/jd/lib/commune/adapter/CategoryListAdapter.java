/*
 * Binds a mixed list of floors to four row layouts, chosen by item type: 101 is a closable notice
 * header, 2 a question row, 3 an empty-state row sized to fill the screen, and 4 a category name.
 * Question rows also build up a '#'-separated string of question ids in bind order, read through
 * getQuestionIds. noticeHeight and pendingOffset carry over from one bind to the next, so the
 * empty row subtracts the header height recorded by an earlier notice bind.
 */
package com.jd.lib.commune.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.adapter.CategoryBinder;
import com.jd.lib.commune.model.adapter.CategoryViewHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CategoryQuestion;
import com.jd.lib.commune.model.category.NoticeInfo;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public final class CategoryListAdapter extends BaseMultiItemQuickAdapter<BaseFloorView, CategoryViewHolder> {
	String listSource;
	private int noticeHeight;
	private int pendingOffset;
	/**
	 * One less than the adapter position of the first question row bound, so that row gets
	 * relative index 1. The value -1 means no question has been bound yet.
	 */
	private int firstPosition = -1;
	/**
	 * Highest relative question index recorded so far. An id is appended only when a bind goes
	 * above it, so binding the same rows again adds no duplicates.
	 */
	private int lastQuestionIndex = -1;

	private StringBuilder questionIds;

	Context context;
	String sourceType;

	private View.OnClickListener noticeCloseListener = new NoticeCloseListener(this);

	protected final void convert(CategoryViewHolder holder, BaseFloorView floor) {
		switch (holder.getItemViewType()) {
			default:
				return;
			case 101:
				// Records the header height so that a later empty row (case 3) can subtract it.
				this.noticeHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.commune_notify_header_layout_height);
				if ((floor instanceof NoticeInfo)) {
					NoticeInfo notice = (NoticeInfo) floor;
					if (notice != null) {
						if (!TextUtils.isEmpty(notice.text))
							holder.setText(R.id.commune_notify_text, notice.text);
						View closeView = holder.getView(R.id.commune_notify_close);
						closeView.setTag(notice);
						closeView.setOnClickListener(this.noticeCloseListener);
					}
				}
				break;
			case 2:
				// Binding a question row clears the stored heights, so the empty row subtracts a
				// notice height only when no question was bound in between.
				this.pendingOffset = 0;
				this.noticeHeight = 0;
				int position = holder.getAdapterPosition();
				if ((this.firstPosition == -1) && (position != -1))
					this.firstPosition = (position - 1);
				// Example: the first question at position 3 sets firstPosition to 2 and records
				// index 1. Position 4 then records 2, and a later rebind of position 3 is skipped
				// because 1 is not above 2.
				if (this.lastQuestionIndex < position - this.firstPosition) {
					this.lastQuestionIndex = (position - this.firstPosition);
					CommuneDialogs.appendHashSeparator(this.questionIds, null);
					if ((floor instanceof CategoryQuestion))
						this.questionIds.append(((CategoryQuestion) floor).questionId);
					this.questionIds.append("#");
				}
				if ((floor instanceof CategoryQuestion)) {
					CategoryQuestion question = (CategoryQuestion) floor;
					holder.itemView.setOnClickListener(new CategoryListQuestionClickListener(this, question, position));
					CategoryBinder.getInstance();
					CategoryBinder.bind(holder, question, "QA_CategoryList");
				}
				break;
			case 3:
				int statusBarHeight;
				if ((this.context instanceof Activity)) {
					statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight((Activity) this.context);
				} else {
					statusBarHeight = 0;
				}
				holder.setText(R.id.empty_item_tv1, R.string.category_no_one_ask);
				int screenHeight = DPIUtil.getHeight(this.context);
				int reservedHeight = DPIUtil.dip2px(49.0F);
				// For example, 1920 screen, 147 for 49dp at 3x density, 72 status bar, 0 offset
				// and 120 notice give 1581 px. The status bar counts as 0 when the context is not
				// an Activity.
				holder.itemView.getLayoutParams().height = (screenHeight - reservedHeight - statusBarHeight - this.pendingOffset - this.noticeHeight);
				// Cleared after use, so rebinding this row without a new notice bind does not
				// subtract the height again.
				this.pendingOffset = 0;
				this.noticeHeight = 0;
				break;
			case 4:
				// The text is set only when floor.object is a String. Otherwise the view keeps
				// whatever text it already had.
				if ((floor.object instanceof String))
					holder.setText(R.id.commune_category_list_info, (String) floor.object);
				break;
		}

	}

	public final int getLastQuestionIndex() {
		return this.lastQuestionIndex;
	}

	public final String getQuestionIds() {
		return CommuneDialogs.removeTrailingHash(this.questionIds).toString();
	}

	protected final RecyclerView.ViewHolder createBaseViewHolder(View view) {
		return new CategoryViewHolder(view);
	}

	public final void setListSource(String listSource) {
		this.listSource = listSource;
	}

	public CategoryListAdapter(Context context, List<BaseFloorView> floors, String sourceType) {
		super(floors);
		this.context = context;
		this.sourceType = sourceType;
		// One layout per item type. These four numbers must match the cases in convert, which
		// binds nothing for any other type.
		addItemType(4, R.layout.commune_category_list_category_name);
		addItemType(2, R.layout.commune_category_list_question_item);
		addItemType(3, R.layout.commune_list_empty_item);
		addItemType(101, R.layout.commune_notify_header_layout);
		this.questionIds = new StringBuilder();
	}
}
