/*
 * Binds a person's home page list of dynamic entries to a RecyclerView, choosing each row's layout
 * from the entry's numeric type string and filling it from the entry's content, product, question,
 * answer or comment data. getItemViewType parses the type, onCreateViewHolder builds the matching
 * view, and onBindViewHolder fills it. Every card row goes through a shared header step and a
 * bubble tip that is shown at most once. Clicks are handed to listener objects built with this
 * adapter and the entry. Static helpers open product, question and comment screens and send
 * tracking events. The isSelf, guestId, guestDynamicSwitch and tabId fields are set by the host
 * and decide which owner-only controls, empty-state texts and footers appear.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.adapter.DynamicViewHolder;
import com.jd.lib.commune.model.entity.DynamicAnswerInfo;
import com.jd.lib.commune.model.entity.DynamicObject;
import com.jd.lib.commune.model.entity.DynamicProductInfo;
import com.jd.lib.commune.model.entity.DynamicTabEntity;
import com.jd.lib.commune.model.entity.UserInfoEntity;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.CommunePersonHomeTabView;
import com.jd.lib.commune.view.DeletePopupWindow;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.UserInfoView;
import com.jd.lib.commune.view.activity.CommuneCommentListActivity;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * Every callback reads dataList by position, so after the host edits the list it passed in, it has
 * to call the RecyclerView notify methods to keep rows in step.
 */
public final class HomeDynamicAdapter extends RecyclerView.Adapter<DynamicViewHolder> {
    /**
     * Guest user id; it appears in guest tracking labels and is passed to each evaluation image
     * grid adapter.
     */
    public String guestId;
    /**
     * On someone else's page, the value "0" makes the empty row show the closed-display picture
     * and text instead of the plain empty state.
     */
    public String guestDynamicSwitch;
    DeleteListener itemEventListener;
    /**
     * Of the listeners stored through the setters below, this file reads only itemEventListener,
     * in onAnonymousToggled.
     */
    ReplyListener deleteListener;
    RefreshListener refreshListener;
    NameClickListener nameClickListener;
    TabSelectListener tabSelectListener;
    ItemEventListener popupListener;
    /**
     * Holds the anonymous value last chosen in onAnonymousToggled, either "1" or "0", and is used
     * in its tracking label.
     */
    public String anonymousFlag;
    /**
     * Compared with the exact string "true"; any other value, null included, is treated as viewing
     * someone else's page.
     */
    public String isSelf;
    private LayoutInflater inflater;
    /**
     * Selected tab id; it is handed to the tab row as its selection and checked by showBubbleTip.
     * It starts as "1".
     */
    private String tabId = "1";
    /**
     * The constructor stores the caller's list reference rather than a copy, so the host's later
     * edits to that list are seen here.
     */
    private ArrayList<DynamicObject> dataList;
    Context context;
    /**
     * Last header view built for a type 520 row, kept so notifyUserInfoChanged can reach it; null
     * until such a row is created.
     */
    public UserInfoView userInfoView;
    /**
     * Last tab view built for a type 521 row; it stays null until one is created.
     */
    public CommunePersonHomeTabView tabView;

    public HomeDynamicAdapter(Context context, ArrayList<DynamicObject> list) {
        inflater = LayoutInflater.from(context);
        dataList = list;
        this.context = context;
    }

    /**
     * Turns the view type from getItemViewType into a row view. Types 3, 4, 5, 7 and 8 inflate
     * card layouts, 520 and 521 build the header and tab views in code, and 400, 401 and 402 are
     * the empty, footer and network error rows. A -1 or any other type gets a blank View, which
     * onBindViewHolder leaves untouched because no case matches it.
     */
    @Override
    public final DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        DynamicViewHolder holder = null;

        switch (viewType) {
            case 3:

                View view = inflater.inflate(R.layout.commune_userhome_list_single_question, null);
                holder = new DynamicViewHolder(view);
                break;
            case 4:

                view = inflater.inflate(R.layout.commune_userhome_list_single_answer, null);
                holder = new DynamicViewHolder(view);
                break;
            case 5:

                view = inflater.inflate(R.layout.commune_userhome_list_single_evaluation_again, null);
                holder = new DynamicViewHolder(view);
                break;
            case 7:

                view = inflater.inflate(R.layout.commune_userhome_list_single_answer_zan, null);
                holder = new DynamicViewHolder(view);
                break;
            case 8:

                view = inflater.inflate(R.layout.commune_userhome_list_single_evaluation_zan, null);
                holder = new DynamicViewHolder(view);
                break;
            case 520:

                // Assigned to the field before wrapping, so notifyUserInfoChanged targets the
                // header instance that is currently in the list.
                userInfoView = new UserInfoView(context);
                holder = new DynamicViewHolder(userInfoView);
                break;
            case 521:

                tabView = new CommunePersonHomeTabView(context);
                holder = new DynamicViewHolder(tabView);
                break;
            case 400:

                // Inflating against the parent without attaching keeps the layout's own
                // RecyclerView layout parameters; RecyclerView attaches the view itself later.
                view =
                        inflater.inflate(R.layout.commune_dynamic_list_empty_item, parent, false);
                holder = new DynamicViewHolder(view);
                break;
            case 401:

                view =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.commune_friends_comments_item_footer, parent, false);
                holder = new DynamicViewHolder(view);
                break;
            case 402:
                NetErrorView netErrorView = new NetErrorView(context);
                // Full width, with a height of DPIUtil.getHeight minus the product bar dimension;
                // for example, 1920 px less a 150 px bar gives a 1770 px tall error view.
                netErrorView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DPIUtil.getHeight(context) - context.getResources().getDimensionPixelSize(R.dimen.lib_commune_height_product_bar)));
                holder = new DynamicViewHolder(netErrorView);
                break;
            default:
                holder = new DynamicViewHolder(new View(context));
                break;
        }

        return holder;
    }

    /**
     * Fills a holder from the entry at the same position, using the type that onCreateViewHolder
     * chose for it. Card rows 3, 4, 5, 7 and 8 start with bindHeader and end with showBubbleTip. A
     * null entry or holder returns before anything is bound, which leaves whatever the recycled
     * views last showed.
     */
    @Override
    public final void onBindViewHolder(DynamicViewHolder holder, int position) {
        DynamicViewHolder objectHolder = holder;
        int type = getItemViewType(position);

        DynamicObject objectItem = dataList.get(position);

        if (objectItem == null || objectHolder == null)
            return;

        switch (type) {
            case 3:

                // The tag label depends on the group: question and answer types 3, 4 and 7 share
                // one label, and evaluation types 5 and 8 share another.
                this.bindHeader(objectHolder, position, objectItem, "示例商城问答");

                if (!TextUtils.isEmpty(objectItem.content)) {
                    // Every text field strips carriage returns and line feeds and trims. Empty
                    // or null values clear the view so recycled rows do not keep old text.
                    objectHolder.questionView.setText(objectItem.content.replace("\r", "")
                            .replace("\n", "")
                            .trim());
                } else {
                    objectHolder.questionView.setText("");
                }

                if (objectItem.productInfo != null) {
                    JDImageUtils.displayImage(objectItem.productInfo.imgUrl, objectHolder.productImage);

                    if (!TextUtils.isEmpty(objectItem.productInfo.name)) {
                        objectHolder.productNameView.setText(objectItem.productInfo.name.replace("\r", "").replace("\n", "").trim());
                    } else {
                        objectHolder.productNameView.setText("");
                    }

                    // Each click listener is built fresh with this adapter and the current entry,
                    // so a recycled row acts on the entry now bound to it.
                    objectHolder.productLayout.setOnClickListener(new QuestionCardProductOpenListener(this, objectItem));

                    // Click listeners are set only when productInfo exists. Otherwise they are
                    // cleared.
                    objectHolder.itemView.setOnClickListener(new ReplyActionListener(this, objectItem));
                } else {
                    objectHolder.productLayout.setOnClickListener(null);
                    objectHolder.itemView.setOnClickListener(null);
                }
                this.showBubbleTip(objectHolder, position);
                break;

            case 4:

                this.bindHeader(objectHolder, position, objectItem, "示例商城问答");

                if (!TextUtils.isEmpty(objectItem.content)) {
                    objectHolder.answerView.setText(objectItem.content.replace("\r", "").replace("\n", "").trim());
                } else {
                    objectHolder.answerView.setText("");
                }

                // Both the question text and the product come from the nested questionInfo; a null
                // questionInfo clears the question text and both click listeners.
                if (objectItem.questionInfo != null && !TextUtils.isEmpty(objectItem.questionInfo.content)) {
                    objectHolder.questionView.setText(objectItem.questionInfo.content.replace("\r", "").replace("\n", "").trim());
                } else {
                    objectHolder.questionView.setText("");
                }

                if (objectItem.questionInfo != null && objectItem.questionInfo.productInfo != null) {
                    JDImageUtils.displayImage(objectItem.questionInfo.productInfo.imgUrl, objectHolder.productImage);

                    if (!TextUtils.isEmpty(objectItem.questionInfo.productInfo.name)) {
                        objectHolder.productNameView.setText(objectItem.questionInfo.productInfo.name.replace("\r", "").replace("\n", "").trim());
                    } else {
                        objectHolder.productNameView.setText("");
                    }
                    objectHolder.productLayout.setOnClickListener(new QuestionProductOpenListener(this, objectItem));
                    objectHolder.itemView.setOnClickListener(new QuestionReplyListener(this, objectItem));
                } else {
                    objectHolder.productLayout.setOnClickListener(null);
                    objectHolder.itemView.setOnClickListener(null);
                }
                this.showBubbleTip(objectHolder, position);
                break;

            case 5:

                this.bindHeader(objectHolder, position, objectItem, "示例商城评价");

                if (objectItem.productInfo != null) {
                    JDImageUtils.displayImage(objectItem.productInfo.imgUrl, objectHolder.productImage);
                    if (!TextUtils.isEmpty(objectItem.productInfo.name)) {
                        objectHolder.productNameView.setText(objectItem.productInfo.name.replace("\r", "").replace("\n", "").trim());
                    } else {
                        objectHolder.productNameView.setText("");
                    }
                    objectHolder.productLayout.setOnClickListener(new ProductOpenListener(this, objectItem));
                    objectHolder.itemView.setOnClickListener(new ProductActionListener(this, objectItem));
                } else {
                    objectHolder.productLayout.setOnClickListener(null);
                    objectHolder.itemView.setOnClickListener(null);
                }

                // A null afterCommentInfo means a first evaluation: the normal star layout shows
                // and the follow-up layout and red line are hidden. Otherwise the follow-up layout
                // and red line show and the normal star layout is gone.
                if (objectItem.afterCommentInfo == null) {

                    objectHolder.evaluationTypeText.setText("评价");
                    objectHolder.evaluationAgainStartLayout.setVisibility(View.GONE);
                    objectHolder.evaluationAgainRedLine.setVisibility(View.INVISIBLE);
                    objectHolder.evaluationStartLayout.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(objectItem.score)) {
                        // score is parsed as a float, so "4" gives a four-star rating; a non-empty
                        // score that is not numeric makes Float.parseFloat throw
                        // NumberFormatException.
                        objectHolder.evaluationStarBar.setRating(Float.parseFloat(objectItem.score));
                    } else {
                        objectHolder.evaluationStarBar.setRating(0);
                    }

                    if (!TextUtils.isEmpty(objectItem.colorSize)) {
                        objectHolder.productInfoView.setText(objectItem.colorSize.replace("\r", "").replace("\n", "").trim());
                    } else {
                        objectHolder.productInfoView.setText("");
                    }

                    if (!TextUtils.isEmpty(objectItem.content)) {
                        objectHolder.questionView.setText(objectItem.content.replace("\r", "").replace("\n", "").trim());
                    } else {
                        objectHolder.questionView.setText("");
                    }

                    if (objectItem.picInfoList != null && objectItem.picInfoList.size() > 0) {

                        // At most the first three pictures go to the grid: with five pictures,
                        // indices 0 to 2 are kept, and two pictures are copied whole.
                        ArrayList arrayList =
                                new ArrayList<>();
                        if (objectItem.picInfoList.size() > 3) {
                            arrayList.add(objectItem.picInfoList.get(0));
                            arrayList.add(objectItem.picInfoList.get(1));
                            arrayList.add(objectItem.picInfoList.get(2));
                        } else {
                            arrayList.addAll(objectItem.picInfoList);
                        }

                        // Product id handed to the grid adapter; it stays empty when productInfo
                        // or its id is missing.
                        String wareId = "";
                        if (objectItem.productInfo != null && !TextUtils.isEmpty(objectItem.productInfo.id)) {
                            wareId = objectItem.productInfo.id;
                        }

                        objectHolder.evaluationGrid.setVisibility(View.VISIBLE);

                        // A new grid adapter is built on every bind, so the grid shows this
                        // entry's pictures even on a recycled holder.
                        EvaluationImageAdapter adapter = new EvaluationImageAdapter(context, arrayList, isSelf, wareId, objectItem.id, guestId, objectItem);

                        objectHolder.evaluationGrid.setAdapter(adapter);
                    } else {
                        objectHolder.evaluationGrid.setVisibility(View.GONE);
                    }


                } else {


                    // In the follow-up case, questionView shows the follow-up text and answerView
                    // shows the original evaluation text.
                    objectHolder.evaluationTypeText.setText("追评");

                    objectHolder.evaluationAgainStartLayout.setVisibility(View.VISIBLE);
                    objectHolder.evaluationAgainRedLine.setVisibility(View.VISIBLE);
                    objectHolder.evaluationStartLayout.setVisibility(View.GONE);


                    // The rating and colorSize still come from the entry itself; only the text and
                    // pictures below come from afterCommentInfo.
                    if (!TextUtils.isEmpty(objectItem.score)) {
                        objectHolder.evaluationStarAgainBar.setRating(Float.parseFloat(objectItem.score));
                    } else {
                        objectHolder.evaluationStarAgainBar.setRating(0);
                    }

                    if (!TextUtils.isEmpty(objectItem.colorSize)) {
                        objectHolder.productInfoAgainView.setText(objectItem.colorSize.replace("\r", "").replace("\n", "").trim());
                    } else {
                        objectHolder.productInfoAgainView.setText("");
                    }

                    if (!TextUtils.isEmpty(objectItem.afterCommentInfo.content)) {
                        objectHolder.questionView.setText(objectItem.afterCommentInfo.content.replace("\r", "").replace("\n", "").trim());
                    } else {
                        objectHolder.questionView.setText("");
                    }

                    if (!TextUtils.isEmpty(objectItem.content)) {
                        objectHolder.answerView.setText(objectItem.content.replace("\r", "").replace("\n", "").trim());
                    } else {
                        objectHolder.answerView.setText("");
                    }

                    if (objectItem.afterCommentInfo.picInfoList != null && objectItem.afterCommentInfo.picInfoList.size() > 0) {

                        ArrayList arrayList =
                                new ArrayList<>();
                        // The same three-picture cap, applied to the follow-up pictures; wareId
                        // still comes from the entry's productInfo.
                        if (objectItem.afterCommentInfo.picInfoList.size() > 3) {
                            arrayList.add(objectItem.afterCommentInfo.picInfoList.get(0));
                            arrayList.add(objectItem.afterCommentInfo.picInfoList.get(1));
                            arrayList.add(objectItem.afterCommentInfo.picInfoList.get(2));
                        } else {
                            arrayList.addAll(objectItem.afterCommentInfo.picInfoList);
                        }

                        String wareId = "";
                        if (objectItem.productInfo != null && !TextUtils.isEmpty(objectItem.productInfo.id)) {
                            wareId = objectItem.productInfo.id;
                        }

                        objectHolder.evaluationGrid.setVisibility(View.VISIBLE);

                        EvaluationImageAdapter adapter = new EvaluationImageAdapter(context, arrayList, isSelf, wareId, objectItem.id, guestId, objectItem);

                        objectHolder.evaluationGrid.setAdapter(adapter);
                    } else {
                        objectHolder.evaluationGrid.setVisibility(View.GONE);
                    }

                }
                this.showBubbleTip(objectHolder, position);
                break;

            case 7:

                this.bindHeader(objectHolder, position, objectItem, "示例商城问答");

                // Empty texts clear the view so recycled rows do not keep old text.
                DynamicAnswerInfo dynamicAnswerInfo = objectItem.answerInfo;
                if (dynamicAnswerInfo != null) {
                    if (!TextUtils.isEmpty(dynamicAnswerInfo.content)) {
                        objectHolder.questionView.setText(dynamicAnswerInfo.content.replace("\r", "").replace("\n", "").trim());
                    } else {
                        objectHolder.questionView.setText("");
                    }
                    if (dynamicAnswerInfo.questionInfo != null) {
                        if (!TextUtils.isEmpty(dynamicAnswerInfo.questionInfo.content)) {
                            objectHolder.answerView.setText(dynamicAnswerInfo.questionInfo.content.replace("\r", "").replace("\n", "").trim());
                        } else {
                            objectHolder.answerView.setText("");
                        }
                        DynamicProductInfo productInfo = dynamicAnswerInfo.questionInfo.productInfo;
                        if (productInfo != null) {
                            JDImageUtils.displayImage(productInfo.imgUrl, objectHolder.productImage);
                            if (!TextUtils.isEmpty(productInfo.name)) {
                                objectHolder.productNameView.setText(productInfo.name.replace("\r", "").replace("\n", "").trim());
                            } else {
                                objectHolder.productNameView.setText("");
                            }
                        }
                    }
                }

                // Unlike the other card types, both click listeners here are set whatever the
                // nested data holds.
                objectHolder.productLayout.setOnClickListener(new SafeProductOpenListener(this, objectItem));
                objectHolder.itemView.setOnClickListener(new QuestionActionListener(this, objectItem));

                this.showBubbleTip(objectHolder, position);
                break;

            case 8:

                this.bindHeader(objectHolder, position, objectItem, "示例商城评价");

                // All card data comes from commentInfo; when it is null, only the header and the
                // bubble are bound.
                if (objectItem.commentInfo != null) {

                    if (objectItem.commentInfo.productInfo != null) {
                        JDImageUtils.displayImage(objectItem.commentInfo.productInfo.imgUrl, objectHolder.productImage);
                        if (!TextUtils.isEmpty(objectItem.commentInfo.productInfo.name)) {
                            objectHolder.productNameView.setText(objectItem.commentInfo.productInfo.name.replace("\r", "").replace("\n", "").trim());
                        } else {
                            objectHolder.productNameView.setText("");
                        }

                        objectHolder.productLayout.setOnClickListener(new CommentProductOpenListener(this, objectItem));
                        objectHolder.itemView.setOnClickListener(new CommentActionListener(this, objectItem));
                    } else {
                        objectHolder.productLayout.setOnClickListener(null);
                        objectHolder.itemView.setOnClickListener(null);
                    }

                    if (!TextUtils.isEmpty(objectItem.commentInfo.score)) {
                        objectHolder.evaluationStarBar.setRating(Float.parseFloat(objectItem.commentInfo.score));
                    } else {
                        objectHolder.evaluationStarBar.setRating(0);
                    }

                    if (!TextUtils.isEmpty(objectItem.commentInfo.colorSize)) {
                        objectHolder.productInfoView.setText(objectItem.commentInfo.colorSize.replace("\r", "").replace("\n", "").trim());
                    } else {
                        objectHolder.productInfoView.setText("");
                    }

                    if (!TextUtils.isEmpty(objectItem.commentInfo.content)) {
                        objectHolder.questionView.setText(objectItem.commentInfo.content.replace("\r", "").replace("\n", "").trim());
                    } else {
                        objectHolder.questionView.setText("");
                    }

                    // The three-picture cap again; here the grid adapter gets commentInfo's id as
                    // its comment id rather than the entry's own id.
                    if (objectItem.commentInfo.picInfoList != null && objectItem.commentInfo.picInfoList.size() > 0) {

                        ArrayList arrayList =
                                new ArrayList<>();
                        if (objectItem.commentInfo.picInfoList.size() > 3) {
                            arrayList.add(objectItem.commentInfo.picInfoList.get(0));
                            arrayList.add(objectItem.commentInfo.picInfoList.get(1));
                            arrayList.add(objectItem.commentInfo.picInfoList.get(2));
                        } else {
                            arrayList.addAll(objectItem.commentInfo.picInfoList);
                        }

                        String wareId = "";
                        if (objectItem.commentInfo.productInfo != null && !TextUtils.isEmpty(objectItem.commentInfo.productInfo.id)) {
                            wareId = objectItem.commentInfo.productInfo.id;
                        }

                        objectHolder.evaluationGrid.setVisibility(View.VISIBLE);

                        EvaluationImageAdapter adapter = new EvaluationImageAdapter(context, arrayList, isSelf, wareId, objectItem.commentInfo.id, guestId, objectItem);

                        objectHolder.evaluationGrid.setAdapter(adapter);
                    } else {
                        objectHolder.evaluationGrid.setVisibility(View.GONE);
                    }

                }
                this.showBubbleTip(objectHolder, position);
                break;

            case 520:

                // The instanceof check skips binding when the holder's view is not a UserInfoView,
                // for example a blank view from the default case.
                UserInfoEntity userInfoEntity = objectItem.userInfoEntity;

                final View view = objectHolder.itemView;
                if (view instanceof UserInfoView) {
                    final UserInfoView itemView = (UserInfoView) view;
                    itemView.bindUserInfo(userInfoEntity);
                    // Three listeners are built with this adapter and attached on every bind, so
                    // each recycled header gets fresh ones.
                    itemView.setSettingsListener(new UserInfoActionListener(this));

                    itemView.setStateListener(new UserInfoTextChangeListener(this));

                    itemView.setStatClickListener(new UserInfoTextSubmitListener(this));
                }
                break;

            case 521:

                DynamicTabEntity dynamicTabEntity = objectItem.dynamicTabEntity;

                View view2 = objectHolder.itemView;
                if (view2 instanceof CommunePersonHomeTabView) {
                    CommunePersonHomeTabView itemView = (CommunePersonHomeTabView) view2;
                    // The adapter's tabId is passed so the tab view marks the selected tab; a
                    // later setTabId only shows up on the next bind.
                    itemView.bindTabs(dynamicTabEntity, tabId);
                    itemView.setOnTabSelectedListener(new PersonHomeTabListener(this));
                }
                break;

            case 400:

                // Empty state. The owner page shows the own-empty picture. A guest page shows the
                // closed-display picture when guestDynamicSwitch is "0", and otherwise the
                // guest-empty picture. On tab "4" the text is the entry's dateSummary, or blank;
                // on other tabs it is a fixed message.
                if (TextUtils.equals("true", isSelf)) {
                    objectHolder.emptyItemImage.setBackgroundResource(R.drawable.commune_myself_dynamic_empty);
                    if (objectItem != null && !TextUtils.isEmpty(objectItem.tabId) && TextUtils.equals("4", objectItem.tabId)) {
                        if (!TextUtils.isEmpty(objectItem.dateSummary)) {
                            objectHolder.emptyItemText.setText(objectItem.dateSummary);
                        } else {
                            objectHolder.emptyItemText.setText("");
                        }
                    } else {
                        objectHolder.emptyItemText.setText("期待你的第一条动态~");
                    }
                } else {
                    if (TextUtils.equals("0", guestDynamicSwitch)) {
                        objectHolder.emptyItemImage.setBackgroundResource(R.drawable.commune_heself_dynamic_close);
                        objectHolder.emptyItemText.setText("Ta似乎关闭了动态展示");
                    } else {
                        objectHolder.emptyItemImage.setBackgroundResource(R.drawable.commune_heself_dynamic_empty);
                        if (objectItem != null && !TextUtils.isEmpty(objectItem.tabId) && TextUtils.equals("4", objectItem.tabId)) {
                            if (!TextUtils.isEmpty(objectItem.dateSummary)) {
                                objectHolder.emptyItemText.setText(objectItem.dateSummary);
                            } else {
                                objectHolder.emptyItemText.setText("");
                            }
                        } else {
                            objectHolder.emptyItemText.setText("Ta还没有动态~");
                        }
                    }
                }
                break;

            case 401:

                if (objectHolder != null) {

                    // The footer depends on the entry's tabId. Tab "4" shows dateSummary, and tab
                    // "1" shows joinDate followed by a fixed suffix; both show the comments-end
                    // picture. Any other tab, or a missing tabId, shows the list-end picture and
                    // hides the text.
                    if (objectItem != null && !TextUtils.isEmpty(objectItem.tabId)) {
                        if (TextUtils.equals("4", objectItem.tabId)) {
                            objectHolder.footerImage.setImageResource(R.drawable.commune_friends_comments_no_more);
                            objectHolder.footerText.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(objectItem.dateSummary)) {
                                objectHolder.footerText.setText(objectItem.dateSummary);
                            } else {
                                objectHolder.footerText.setText("");
                            }
                        } else if (TextUtils.equals("1", objectItem.tabId)) {
                            objectHolder.footerImage.setImageResource(R.drawable.commune_friends_comments_no_more);
                            objectHolder.footerText.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(objectItem.joinDate)) {
                                objectHolder.footerText.setText(objectItem.joinDate + "加入示例商城");
                            } else {
                                objectHolder.footerText.setText("");
                            }
                        } else {
                            objectHolder.footerImage.setImageResource(R.drawable.commune_friends_list_no_more);
                            objectHolder.footerText.setVisibility(View.GONE);
                        }
                    } else {
                        objectHolder.footerImage.setImageResource(R.drawable.commune_friends_list_no_more);
                        objectHolder.footerText.setVisibility(View.GONE);
                    }

                }
                break;
        }

    }

    /**
     * Parses the entry's type string as the view type, so "5" gives 5. A null list, a null entry
     * or an empty type gives -1, which onCreateViewHolder turns into a blank view. A type that is
     * not numeric makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public final int getItemViewType(int position) {

        if (dataList != null && dataList.get(position) != null && !TextUtils.isEmpty(dataList.get(position).type)) {
            return Integer.parseInt(dataList.get(position).type);
        }
        return -1;
    }


    /**
     * Passes visible to the most recently built header view; it does nothing before a type 520 row
     * has been created.
     */
    public final void notifyUserInfoChanged(int visible){

        if(userInfoView != null) {
           userInfoView.setAttentionVisibility(visible);
        }
    }

    /**
     * Triggers no rebind by itself; the new id is used at the next bind of the tab row and in the
     * next showBubbleTip check.
     */
    public final void setTabId(String tabId) {
        this.tabId = tabId;
    }

    /**
     * Calls size on dataList directly, so the list given to the constructor must not be null.
     */
    @Override
    public final int getItemCount() {
        return dataList.size();
    }

    /**
     * 在自己主页的第三条动态上只显示一次气泡提示，5秒后隐藏
     **/
    private void showBubbleTip(DynamicViewHolder holder, int position) {
        // The bubble is hidden when it is already visible, when this is not the third row
        // (position 2), or when the page is not the owner's. Hiding on these binds keeps a
        // recycled holder from carrying the bubble onto another row.
        if (CommuneDialogs.isVisible(holder.userhomeBubble) || position != 2 || !TextUtils.equals("true", isSelf)) {
            CommuneDialogs.hideView(holder.userhomeBubble);
        } else {
            // The shared preference records that the bubble was shown. Once it reads "true", no
            // later bind shows the bubble again, even after the app restarts.
            if (SharedPreferencesUtil.getString("COMMUNE_SHOW_DYNAMIC_LIST_BUBBLE_KEY", "false").equals("false")) {
                try {
                    // The bubble is shown only on tab "1", or when tabId has been set to null.
                    if ("1".equals(tabId) || tabId == null) {
                        CommuneDialogs.showView(holder.userhomeBubble);

                        // The hide task is posted on the row view; for example, a bubble shown at
                        // 0 ms is hidden by the task at 5000 ms.
                        holder.itemView.postDelayed(new BubbleHideTask(this, holder), 5000);
                        // The flag is written after showing and posting, so if either throws, the
                        // catch leaves the key at "false" and a later bind tries again.
                        SharedPreferencesUtil.putString("COMMUNE_SHOW_DYNAMIC_LIST_BUBBLE_KEY", "true");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Shared header for card rows: the time text, the tag label and owner-only controls. On a
     * guest page the more button is gone and the tag gets an 18 px right margin, set only when its
     * parameters are LinearLayout ones.
     */
    private void bindHeader(DynamicViewHolder holder, int position, DynamicObject objectItem, String tagStr) {

        if (!TextUtils.isEmpty(objectItem.created)) {
            holder.timeView.setText(objectItem.created.replace("\r", "").replace("\n", "").trim());
        } else {
            holder.timeView.setText("");
        }

        holder.tagView.setText(tagStr);

        if (!TextUtils.equals("true", isSelf)) {
            holder.moreButton.setVisibility(View.GONE);
            if (holder.tagView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) holder.tagView.getLayoutParams()).rightMargin = 18;
            }
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);


            // Only an anonymous value of "0" hides the icon; "1", null or any other value shows
            // it.
            if (TextUtils.equals("0", objectItem.anonymous)) {
                holder.hideItemIcon.setVisibility(View.GONE);
            } else {
                holder.hideItemIcon.setVisibility(View.VISIBLE);
            }

            // The listener is rebuilt on each bind with this holder, position and entry, so a
            // recycled holder opens the menu for the entry now bound to it.
            holder.moreButton.setOnClickListener(new HomepageMoreClickListener(this, holder, position, objectItem));
        }
    }

    /**
     * Opens the owner menu next to the row's more button; the menu is built from the entry's type
     * and anonymous values.
     */
    public final void showPopupMenu(DynamicViewHolder holder, int position, DynamicObject objectItem) {

        final DeletePopupWindow popupWindow = new DeletePopupWindow(context, objectItem.type, objectItem.anonymous);
        final View content = popupWindow.getContentView();

        // calcPopupPosition returns x then y. The x is moved 30 px to the left before showing, so
        // 500 becomes 470.
        int[] ints = CommuneDialogs.calcPopupPosition(holder.moreButton, content);
        ints[0] = ints[0] - 30;

        popupWindow.showAtLocation(holder.moreButton, Gravity.START | Gravity.TOP, ints[0], ints[1]);

        // Both listeners are attached after the window is shown, and each receives the adapter,
        // entry, position and window.
        popupWindow.setMenuListener(new AnswerDialogListener(this, objectItem, position, popupWindow));

        popupWindow.setDeleteListener(new DeleteConfirmListener(this, objectItem, position, popupWindow));
    }

    /**
     * Picks the opposite of the entry's anonymous value: "0" becomes "1", and anything else, null
     * included, becomes "0". The entry itself is not changed. For most types the tracking label is
     * the bare flag; for types 3 and 4 it is flag, type and id joined by underscores, so flag "1",
     * type "3" and id "42" give "1_3_42". Finally it calls itemEventListener.onItemDeleted when
     * one is set.
     */
    static void onAnonymousToggled(HomeDynamicAdapter adapter, DynamicObject objectItem, int position) {
        if (TextUtils.equals("0", objectItem.anonymous)) {
            adapter.anonymousFlag = "1";
        } else {
            adapter.anonymousFlag = "0";
        }
        String type = objectItem.type;
        String id = objectItem.id;
        if (!TextUtils.equals("3", type) && !TextUtils.equals("4", type)) {
            CommuneMtaTracker.sendCommonData(adapter.context, "QA_HomepageOwn_Anonymous", adapter.anonymousFlag, "QA_HomepageOwn");
        } else {
            CommuneMtaTracker.sendCommonData(adapter.context, "QA_HomepageOwn_Anonymous", adapter.anonymousFlag + "_" + type + "_" + id, "QA_HomepageOwn");
        }
        if (adapter.itemEventListener != null) {
            adapter.itemEventListener.onItemDeleted(objectItem, position);
        }
    }

    /**
     * Puts the sku under "id" and a source entity of "commune" and sourceValue under "source",
     * then starts product detail through the deeplink helper.
     */
    static void openProductDetail(HomeDynamicAdapter adapter, String skuId, String sourceValue) {
        Bundle bundle = new Bundle();
        bundle.putString("id", skuId);
        bundle.putSerializable("source", new SourceEntity("commune", sourceValue));
        DeeplinkProductDetailHelper.startProductDetail(adapter.context, bundle);
    }

    /**
     * Starts the comment list screen with the question id, answer id and product sku as string
     * extras.
     */
    static void openCommentList(HomeDynamicAdapter adapter, String questionId, String answerId, String productSku) {
        Intent intent = new Intent(adapter.context, CommuneCommentListActivity.class);
        intent.putExtra("questionID", questionId);
        intent.putExtra("answerId", answerId);
        intent.putExtra("productSku", productSku);
        adapter.context.startActivity(intent);
    }

    static void openQuestionDetail(HomeDynamicAdapter adapter, String questionId, String productSku) {
        Intent intent = new Intent(adapter.context, CommuneDetailActivity.class);
        intent.putExtra("questionID", questionId);
        intent.putExtra("productSku", productSku);
        adapter.context.startActivity(intent);
    }

    /**
     * Does nothing when wareId is empty. Otherwise it builds a router url, so wareId "100" and
     * commentId "7" end in "?wareId=100&commentId=7". commentId is appended as given, so null
     * becomes the text "null".
     */
    static void openCommentDetail(HomeDynamicAdapter adapter, String wareId, String commentId) {
        if (!TextUtils.isEmpty(wareId)) {
            String url = "router://JDShareOrderModule/showCommentDetail?wareId=" + wareId + "&commentId=" + commentId;
            JDRouter.build(adapter.context, url).callBackListener(new CallbackAdapter(adapter)).open();
        }
    }

    /**
     * Owner pages log "type_id" under the own-home event. Guest pages prefix the guest id, so
     * guestId "g1", type "5" and id "9" give "g1_5_9".
     */
    static void reportNewsCardClick(HomeDynamicAdapter adapter, String type, String id) {
        if (TextUtils.equals("true", adapter.isSelf)) {
            CommuneMtaTracker.sendCommonData(adapter.context, "QA_HomepageOwn_NewsCard", type + "_" + id, "QA_HomepageOwn");
        } else {
            CommuneMtaTracker.sendCommonData(adapter.context, "QA_HomepageGuest_NewsCard", adapter.guestId + "_" + type + "_" + id, "QA_HomepageGuest");
        }
    }


    /**
     * Stored in itemEventListener, which onAnonymousToggled calls after flipping the anonymous
     * flag.
     */
    public final void setItemEventListener(DeleteListener listener) {
        this.itemEventListener = listener;
    }

    public final void setReplyListener(ReplyListener listener) {
        deleteListener = listener;
    }

    public final void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public final void setNameClickListener(NameClickListener listener) {
        nameClickListener = listener;
    }

    public final void setTabSelectListener(TabSelectListener listener) {
        tabSelectListener = listener;
    }

    public final void setPopupListener(ItemEventListener listener) {
        popupListener = listener;
    }

    public interface DeleteListener {
        void onItemDeleted(DynamicObject objectItem, int pos);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface NameClickListener {
        void onNameClicked(String guestId);
    }

    /**
     * Both methods carry the entry or its ids together with the adapter position of the row.
     */
    public interface ItemEventListener {
        void onItemClicked(DynamicObject objectItem, int pos);
        void onActionTriggered(String currentAnswerId, String currentProductId, String currentAnswer, int position);
    }

    public interface ReplyListener {
        void onReply(String currentProductId, String currentAnswerId, String name, String currentAnswer);
    }

    public interface TabSelectListener {
        void onTabSelected(String selectedId);
    }


}
