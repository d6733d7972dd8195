/*
 * Shows a list of wares in a RecyclerView, with a checkbox per product row and a selection list
 * shared with its click listeners. setWares fills the data, and setSelectedWares fills the
 * selection and refreshes the rows. onBindViewHolder marks a row checked when its ware is in the
 * selection. ProductSelectListener edits selectedWares and reports through SelectionListener, and
 * one ProductImageClickListener opens product detail for all rows. A null entry in the data
 * becomes a footer row.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.WareInfoBean;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;

public final class WareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private LinearLayout.LayoutParams footerLayoutParams;
    /**
     * Told of each check or uncheck made by a row tap; when null, changes are kept only in
     * selectedWares.
     */
    SelectionListener selectionListener;
    String pageTag;
    private ArrayList<WareInfoBean> wares;
    /**
     * Rows bind only once this list is non-null, so setSelectedWares must be called before data is
     * shown.
     */
    ArrayList<WareInfoBean> selectedWares;
    /**
     * One listener serves every product image and reads the sku id from the image's tag.
     */
    private View.OnClickListener itemClickListener = new ProductImageClickListener(this);

    public WareListAdapter(Context c, SelectionListener listener) {
        this.context = c;
        this.selectionListener = listener;
    }

    public final void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * Copies waresList into the existing list; unlike setSelectedWares, this sends no change
     * notification.
     */
    public final void setWares(ArrayList waresList) {
        if (wares == null) {
            wares = new ArrayList();
        } else {
            wares.clear();
        }

        wares.addAll(waresList);
    }

    /**
     * Replaces the selection with the contents of selWareList and redraws all rows so the
     * checkboxes match.
     */
    public final void setSelectedWares(ArrayList<WareInfoBean> selWareList) {
        if (selectedWares == null) {
            selectedWares = new ArrayList();
        } else {
            selectedWares.clear();
        }
        selectedWares.addAll(selWareList);
        notifyDataSetChanged();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gives a product row; any other type, which getItemViewType returns for a null
        // entry, gives a footer.
        if (viewType == 0) {
            return new ProductHolder(ImageUtil.inflate(R.layout.commune_act_product_list_item, parent, false));
        }
        return new FooterHolder(ImageUtil.inflate(R.layout.commune_act_product_list_footer, parent, false));
    }

    public final int getItemViewType(int position) {
        if (wares.get(position) != null)
            return 0;
        else return 1;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductHolder) {
            ProductHolder holder1 = (ProductHolder) holder;
            // Nothing is bound when the selection or data list is missing or the position is past
            // the end.
            if (null != selectedWares && null != wares && wares.size() > position) {
                WareInfoBean wareInfo = wares.get(position);
                if (wareInfo != null) {
                    if (selectedWares.contains(wareInfo)) {
                        holder1.checkBox.setChecked(true);
                    } else {
                        holder1.checkBox.setChecked(false);
                    }
                    // A fresh select listener is set on each bind, so a recycled holder always
                    // refers to the ware it now shows.
                    holder1.itemView.setOnClickListener(new ProductSelectListener(this, holder1, wareInfo));
                    holder1.name.setText(wareInfo.wareName);
                    CharSequence price;
                    if (context == null) {
                        price = "";
                    } else {
                        String priceText = TextUtils.isEmpty(wareInfo.warePrice) ? "" : wareInfo.warePrice.trim();
                        // a price range or dash means there is no single price to show
                        if (!priceText.contains("-") && !priceText.contains("\u2014")) {
                            String yuanText = "\u00a5" + priceText;
                            SpannableStringBuilder builder = new SpannableStringBuilder(yuanText);
                            price = builder;
                            // The integer part runs from after the currency sign up to the dot, or
                            // to the end if there is no dot: "12.50" gives "¥12.50" with dotIndex
                            // 3, "99" gives "¥99" with dotIndex 3, and "" gives "¥" with dotIndex
                            // 1.
                            int dotIndex = yuanText.indexOf(".");
                            if (dotIndex == -1) {
                                dotIndex = builder.length();
                            }
                            // A dotIndex of 1 means no digits come before the dot, as with an
                            // empty price or ".5", so the no-price text is shown.
                            if (dotIndex == 1) {
                                price = context.getString(R.string.commune_product_list_no_price);
                            } else {
                                // enlarge the integer part after the currency sign
                                builder.setSpan(new RelativeSizeSpan(1.39F), 1, dotIndex, 33);
                            }
                        } else {
                            // Prices containing "-" or an em dash end up here.
                            price = context.getString(R.string.commune_product_list_no_price);
                        }
                    }
                    holder1.price.setText(price);
                    String tip = context.getString(R.string.commune_product_list_no_comment);
                    if (!TextUtils.isEmpty(wareInfo.commentCount)) {
                        // The favorable rate and the comment count are joined with no separator;
                        // without a comment count, the no-comment text stays.
                        tip = wareInfo.favorableRate + wareInfo.commentCount;
                    }
                    holder1.goodRate.setText(tip);
                    CommuneDialogs.displayImage(wareInfo.imgURL, holder1.image);
                    // ProductImageClickListener reads this ware id tag as the sku id.
                    holder1.image.setTag(wareInfo.wareId);
                    holder1.image.setOnClickListener(itemClickListener);
                }
            }
        }
    }

    /**
     * The position itself serves as the item id.
     */
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getItemCount() {
        return wares == null ? 0 : wares.size();
    }

    final class ProductHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView goodRate;
        public TextView name;
        public TextView price;
        public CheckBox checkBox;

        public ProductHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_item_image);
            goodRate = (TextView) itemView.findViewById(R.id.product_item_good);
            name = (TextView) itemView.findViewById(R.id.product_item_name);
            price = (TextView) itemView.findViewById(R.id.product_item_jdPrice);
            checkBox = (CheckBox) itemView.findViewById(R.id.selectImgBt);
        }
    }

    private final class FooterHolder extends RecyclerView.ViewHolder {
        public LinearLayout footerProgress;

        public FooterHolder(View itemView) {
            super(itemView);
            this.footerProgress = (LinearLayout) itemView.findViewById(R.id.down_pb);
            // The layout params are created once and shared by every footer; each new footer sets
            // their gravity to center again.
            if (WareListAdapter.this.footerLayoutParams == null) {
                WareListAdapter.this.footerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            WareListAdapter.this.footerLayoutParams.gravity = Gravity.CENTER;
            this.footerProgress.setLayoutParams(WareListAdapter.this.footerLayoutParams);
        }
    }

    /**
     * isChecked is true when the ware was added to the selection and false when it was removed.
     */
    public interface SelectionListener {
        void onSelectionChanged(WareInfoBean warePublished, boolean isChecked);
    }
}
