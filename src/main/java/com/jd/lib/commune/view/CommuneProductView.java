/*
 * Related-product card showing an image, a name, a question-count link and an add-to-cart view.
 * bindProduct fills each text only while it is still empty, so the first product bound stays on
 * screen. Clicks go to listener objects built with the product, and setProductListener stores an
 * ActionListener in a package field.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ActionListener;
import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 关联商品布局
 *
 */
public class CommuneProductView extends LinearLayout {
    private View rootView;
    private SimpleDraweeView icon;
    private TextView nameText;
    private TextView moreQuestionsText;
    private View addToCartView;
    ActionListener productListener;
    Context context;

    public CommuneProductView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CommuneProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CommuneProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.commune_related_product_view, this, true);
        icon = (SimpleDraweeView) rootView.findViewById(R.id.commune_product_detail_icon);
        nameText = (TextView) rootView.findViewById(R.id.commune_product_detail_name);
        moreQuestionsText = (TextView) rootView.findViewById(R.id.commune_product_detail_more_questions);
        addToCartView = rootView.findViewById(R.id.commune_product_detail_add_to_cart);
    }

    /**
     * A null product changes nothing. This method only ever makes the add-to-cart view visible;
     * passing false leaves it as it was.
     */
    public final void bindProduct(ProductInfo productInfo, boolean addToCartVisible, String pageType) {
        if (productInfo != null) {
            String moreQuestions = productInfo.questionCount;
            // Shown only when the product has a count and the link is still blank; an empty count
            // leaves the link as it was.
            if (!TextUtils.isEmpty(moreQuestions) && TextUtils.isEmpty(moreQuestionsText.getText())) {
                moreQuestionsText.setText(moreQuestions);
                moreQuestionsText.setOnClickListener(new ProductListClickListener(this, productInfo));
                CommuneDialogs.showView(moreQuestionsText);
            }
            // The empty name acts as a bind-once guard: the image, name and detail clicks are set
            // on the first bind only, unless fullName is empty, in which case a later bind sets
            // them again.
            if (TextUtils.isEmpty(nameText.getText())) {
                String imgUrl = productInfo.imgUrl;
                JDImageUtils.displayImage(imgUrl, icon);//直接传了url
                nameText.setText(productInfo.fullName);


                // One listener instance, built with this pageType, serves both the icon and the
                // name, so a click on either is handled the same way.
                ProductDetailClickListener detailListener = new ProductDetailClickListener(this, productInfo, pageType);
                icon.setOnClickListener(detailListener);
                nameText.setOnClickListener(detailListener);
            }

            if (addToCartVisible) {
                addToCartView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returned so outside code can handle it; this class sets no listener on it.
     */
    public final View getAddToCartView() {
        return addToCartView;
    }

    public final ImageView getIconView() {
        return icon;
    }

    public final void setProductListener(ActionListener productListener) {
        this.productListener = productListener;
    }

    /**
     * Callback shape taking a product and an image view; nothing in this class calls it.
     */
    public interface OnProductImageListener {
        void onProductImage(final ProductInfo productInfo, final ImageView imageView);
    }
}
