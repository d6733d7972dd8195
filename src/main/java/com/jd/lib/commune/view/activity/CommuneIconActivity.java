/*
 * Full-screen view of a user's icon: it loads the large icon URL from the intent, or the small one
 * when the large is empty, into one image view with a default face placeholder. Tapping the
 * background layout or the back button closes the screen.
 */
package com.jd.lib.commune.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 查看icon大图的界面
 */
public class CommuneIconActivity extends BaseActivity {
    private SimpleDraweeView iconImage;

    private ImageView backButton;

    private RelativeLayout iconLayout;

    private JDDisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commune_icon_layout);
        String iconUrlBig = getIntent().getStringExtra("icon_url_big");
        String iconUrlSmall = getIntent().getStringExtra("icon_url_small");
        iconImage = findViewById(R.id.commune_icon_img);
        iconLayout = findViewById(R.id.icon_layout);

        // Options built around the default face drawable, used for whichever URL is loaded.
        displayOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_icon_face_default);

        //点击返回
        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击返回
        backButton = findViewById(R.id.commune_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Falls back to the small URL, which may itself be null or empty.
        if (!TextUtils.isEmpty(iconUrlBig)) {
            JDImageUtils.displayImage(iconUrlBig, iconImage, displayOptions);
        } else {
            JDImageUtils.displayImage(iconUrlSmall, iconImage, displayOptions);
        }
    }
}
