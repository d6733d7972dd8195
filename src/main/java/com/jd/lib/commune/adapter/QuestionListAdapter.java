/*
 * Drives a RecyclerView of mixed rows: a product header, single questions, two-question clusters,
 * an empty placeholder, a load-more footer and a network-error view, chosen by each entity's
 * getType. Binding fills the views and attaches this package's click listeners. Those listeners
 * read the adapter's package-level fields (context, productSku, sourceType, pageTag,
 * positionOffset) when tapped. While binding question and cluster rows, the adapter also records
 * the ids of rows reached for the first time and the furthest row reached; callers read these
 * through getTrackString and getMaxPosition.
 */
package com.jd.lib.commune.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.JDLoadingMoreLayout;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.ClusterEntity;
import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.model.entity.Question;
import com.jd.lib.commune.model.entity.User;
import com.jd.lib.commune.model.adapter.ClusterViewHolder;
import com.jd.lib.commune.model.holder.QuestionViewHolder;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.CommuneProductView;
import com.jd.lib.commune.view.NetErrorView;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

public final class QuestionListAdapter
	extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Used to inflate views and start activities. Binding an empty row casts it to Activity, so it
	 * must be one whenever such a row appears.
	 */
	Context context;
	private ArrayList<BaseEntity> items;
	/**
	 * Taken from the product header when that row is bound, so later clicks and tracking use the
	 * sku of the last bound product; it is null before that.
	 */
	String productSku;
	CommuneProductView.OnProductImageListener productListener = null;
	String sourceType;
	/**
	 * One listener serves every cluster view and tells taps apart by the tags set in
	 * bindClusterClick.
	 */
	private View.OnClickListener itemClickListener = new ClusterItemClickListener(this);
	/**
	 * Holds the product bar height after a product header binds; a question row or empty row
	 * clears it.
	 */
	private int topOffset;//为productview预留的高度
	/**
	 * Highest 1-based row index recorded so far; it stays -1 until the first question or cluster
	 * row is bound.
	 */
	private int maxPosition = -1; // 最远可达到的位置
	String pageTag;
	/**
	 * Set once, on the first tracked bind, to that position minus one, so the first tracked row
	 * counts as 1.
	 */
	int positionOffset = -1; // 换算用的最前位置
	private StringBuilder trackBuilder;

	public QuestionListAdapter(Context context, ArrayList<BaseEntity> items, String sourceType)
	{
		this.context = context;
		this.sourceType = sourceType;
		this.items = items;
		this.pageTag = "";
		// Product image taps reach a listener only when the context implements the interface;
		// otherwise they are ignored.
		if ((context != null) && ((context instanceof CommuneProductView.OnProductImageListener)))
		{
			this.productListener = ((CommuneProductView.OnProductImageListener)context);
		}
		trackBuilder = new StringBuilder();
	}

	public QuestionListAdapter(Context context, ArrayList<BaseEntity> items, String pageTag, String sourceType)
	{
		this.context = context;
		this.sourceType = sourceType;
		this.items = items;
		this.pageTag = pageTag;
		if ((context != null) && ((context instanceof CommuneProductView.OnProductImageListener)))
		{
			this.productListener = ((CommuneProductView.OnProductImageListener)context);
		}
		trackBuilder = new StringBuilder();
	}

	/**
	 * onCreateViewHolder maps these types as 0 product, 1 question, 2 empty, 3 load more, 6
	 * network error, 7 cluster. Any other value gets the question layout.
	 */
	@Override
	public final int getItemViewType(int position)
	{
		return this.items.get(position).getType();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{

		RecyclerView.ViewHolder viewHolder;
		switch (viewType)
		{
			case 0:
				CommuneProductView communeProductView = new CommuneProductView(this.context);
				viewHolder = new ProductViewHolder(this, communeProductView);
				break;
			case 3:
				JDLoadingMoreLayout jdLoadingMoreLayout = new JDLoadingMoreLayout(this.context);
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer spans the full width
				// and takes its own height.
				RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
				jdLoadingMoreLayout.setLayoutParams(params);
				TextView textView = (TextView)jdLoadingMoreLayout.findViewById(com.weltetia.common.R.id.footer_reach_end_view);
				textView.setText("");
				viewHolder = new LoadingMoreViewHolder(this, jdLoadingMoreLayout);
				break;
			case 2:
				View emptyView = LayoutInflater.from(this.context).inflate(R.layout.commune_list_empty_item, viewGroup, false);
				viewHolder = new QuestionListEmptyViewHolder(this, emptyView);
				break;
			case 6:
				NetErrorView netErrorView = new NetErrorView(this.context);
				netErrorView.setLayoutParams(new RecyclerView.LayoutParams(-1, DPIUtil.getHeight(this.context) - this.context.getResources()
					.getDimensionPixelSize(R.dimen.lib_commune_height_product_bar)));
				viewHolder = new NetErrorViewHolder(this, netErrorView);
				break;
			case 1:
				View questionView = LayoutInflater.from(this.context).inflate(R.layout.commune_question_list_item, viewGroup, false);
				viewHolder = new QuestionViewHolder(questionView);
				break;
			case 7:
				View clusterView = LayoutInflater.from(this.context).inflate(R.layout.commune_two_question_list_item, viewGroup, false);
				viewHolder = new ClusterViewHolder(clusterView);
				break;
			default:
				View view = LayoutInflater.from(this.context).inflate(R.layout.commune_question_list_item, viewGroup, false);
				viewHolder = new QuestionViewHolder(view);
				break;
		}
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos)
	{
		BaseEntity bean = this.items.get(pos);
		// Only types 0, 1, 2 and 7 are bound; footer and error rows get no data.
		switch (getItemViewType(pos))
		{
			case 0:
				// Stored before the type check below, so an empty row that follows subtracts it
				// even if this row's entity is not a ProductInfo.
				this.topOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.lib_commune_height_product_bar);
				if (this.items.get(pos) instanceof ProductInfo)
				{
					final ProductInfo productInfo = (ProductInfo)this.items.get(pos);
					if (productInfo != null && viewHolder.itemView instanceof CommuneProductView)
					{
						final CommuneProductView productView = (CommuneProductView)viewHolder.itemView;
						productView.bindProduct(productInfo, true, "");
						this.productSku = productInfo.id;
						productView.getAddToCartView().setOnClickListener(new ProductViewClickListener(this, productInfo, productView));
						//上报
						productView.setProductListener(new ProductTrackListener(this, productInfo));
					}
				}
				break;
			case 1://商品问答
				this.topOffset = 0;
				// If the holder or entity does not match, the method returns without binding or
				// attaching a click listener.
				if (!(viewHolder instanceof QuestionViewHolder) || !(bean instanceof Question))
				{
					return;
				}
				QuestionViewHolder questionViewHolder = (QuestionViewHolder)viewHolder;
				Question question = (Question)bean;
				appendTrackIds(pos, question.id, null);
				if (question != null)
				{
					//问题
					String content = question.content;
					if (!TextUtils.isEmpty(content))
					{
						// Removes carriage returns and line feeds, then trims.
						questionViewHolder.questionContent.setText(content.replace("\r", "").replace("\n", "").trim());
					}
					else
					{
						questionViewHolder.questionContent.setText("");
					}

					//回答
					ArrayList<Answer> answerList = question.answerList;
					if (answerList != null && answerList.size() > 0)
					{
						//回答布局可见
						questionViewHolder.answerLayout.setVisibility(View.VISIBLE);
						//回答内容
						Answer answer = answerList.get(0);
						if (answer != null)
						{
							content = answer.content;
							// Empty or blank answer text clears the view's text.
							if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim()))
							{
								questionViewHolder.answerContent.setText(content.trim());
							}
							else
							{
								questionViewHolder.answerContent.setText("");
							}
						}
						//用户昵称
						String answerCount = question.answerCount;
						// Builds one User per answer for the avatar strip. The count shown comes
						// from answerCount, not from the list size.
						ArrayList<User> users = new ArrayList<>();
						for (Answer ans : answerList)
						{
							User user = new User();
							user.imgUrl = ans.imgUrl;
							user.nickName = ans.userNickName;
							users.add(user);
						}
						questionViewHolder.avatarView.showFaces(answerCount, users);
						// A single answer shows the one-name string. Two or more answers show the
						// list string with the first nickname and answerCount.
						if (users.size() == 1)
						{
							questionViewHolder.answerUserName.setText(questionViewHolder.answerUserName.getContext().getString(R.string.commune_answer_user_name, users.get(0)
								.nickName));
						}
						else
						{
							questionViewHolder.answerUserName.setText(questionViewHolder.answerUserName.getContext().getString(R.string.commune_answer_user_name_list, users
								.get(0).nickName, answerCount));
						}
						questionViewHolder.answerUserLayout.setVisibility(View.VISIBLE); //谁回答了这个问题
					}
					else
					{
						// With no answers, the answer text becomes the zero-count string. The
						// answer block is hidden but keeps its space (INVISIBLE), and the author
						// line is removed (GONE).
						questionViewHolder.answerContent.setText(questionViewHolder.answerUserName.getContext().getString(R.string.answer_count_zero));
						questionViewHolder.answerLayout.setVisibility(View.INVISIBLE);
						questionViewHolder.answerUserLayout.setVisibility(View.GONE);
					}

					//热门控件
					if (TextUtils.equals("1", question.top))
					{
						JDImageUtils.displayImage("res://com.weltetia.common/" + R.drawable.commune_good_question_icon, questionViewHolder.hotIcon);
						questionViewHolder.hotIcon.setVisibility(View.VISIBLE); //热门
					}
					else
					{
						questionViewHolder.hotIcon.setVisibility(View.GONE); //热门
					}
				}
				//点击事件
				viewHolder.itemView.setOnClickListener(new QuestionItemClickListener(this, question, pos));
				break;
			case 2:
				// The height is screen height minus the top bar, the status bar and topOffset.
				// Right after a product header, topOffset also removes the product bar height.
				viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1,
					DPIUtil.getHeight(this.context) - this.context.getResources().getDimensionPixelSize(R.dimen.lib_commune_height_top_bar)
						- UnStatusBarTintUtil.getStatusBarHeight((Activity)this.context) - this.topOffset));
				// Cleared so that a later empty row with no product header before it does not
				// subtract the product bar again.
				this.topOffset = 0;
				break;
			case 7:
				if (!(viewHolder instanceof ClusterViewHolder) || !(bean instanceof ClusterEntity))
				{
					return;
				}
				ClusterViewHolder clusterHolder = (ClusterViewHolder)viewHolder;
				ClusterEntity clusterEntity = (ClusterEntity)bean;
				ArrayList<Question> clusterList = clusterEntity.clusterList;
				// Clusters with fewer than two questions are left unbound, because the click
				// listener reads index 1 for the second row and for check-all.
				if (clusterList != null && clusterList.size() > 1)
				{
					appendTrackIds(pos, clusterList.get(0).id, clusterList.get(1).id);
					clusterHolder.bindCluster(clusterEntity);
					bindClusterClick(clusterHolder.itemOne, clusterEntity, pos);
					bindClusterClick(clusterHolder.itemTwo, clusterEntity, pos);
					bindClusterClick(clusterHolder.checkAllClusterView, clusterEntity, pos);
				}
				break;
		}
	}

	/**
	 * Appends ids only for a row further than any recorded before, so rebinding rows on
	 * scroll-back adds nothing. Example: the first bind at pos 1 gives offset 0 and maxPosition 1;
	 * pos 2 then appends; rebinding pos 1 adds nothing, since 1 is not above 2. Each entry is the
	 * head id plus #, then the tail id plus # when the tail is not empty.
	 */
	private void appendTrackIds(int pos, String headId, String tailId)
	{
		if (maxPosition == -1 && pos != -1)
		{
			positionOffset = pos - 1;
		}
		if (maxPosition < (pos - positionOffset))
		{
			maxPosition = (pos - positionOffset);
			CommuneDialogs.appendHashSeparator(trackBuilder, null);
			trackBuilder.append(headId);
			trackBuilder.append("#");
			if (!TextUtils.isEmpty(tailId))
			{
				trackBuilder.append(tailId);
				trackBuilder.append("#");
			}
		}
	}

	@Override
	public final int getItemCount()
	{
		return this.items.size();
	}

	public final int getMaxPosition()
	{
		return this.maxPosition;
	}

	public final String getTrackString()
	{
		return CommuneDialogs.removeTrailingHash(trackBuilder).toString();
	}

	/**
	 * Null views are skipped. Both tags must be present before a click, because
	 * ClusterItemClickListener reads the entity and the position from them.
	 */
	private void bindClusterClick(View clusterView, ClusterEntity clusterEntity, int pos)
	{
		if (clusterView != null)
		{
			clusterView.setTag(clusterEntity);
			clusterView.setTag(R.id.lib_commune_tag_position, pos);
			clusterView.setOnClickListener(this.itemClickListener);
		}
	}
}
