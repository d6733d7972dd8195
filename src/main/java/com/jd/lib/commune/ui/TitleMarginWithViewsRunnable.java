/*
 * Sets equal side margins on the given params from the left image's and red point image's widths
 * plus 2×15 dp and 20 dp. For example, widths 40 and 30 px at 2 px per dp give 40+30+60+40 = 170
 * px.
 */
package com.jd.lib.commune.ui;

import android.widget.RelativeLayout;

import com.weltetia.sdk.utils.DPIUtil;

final class TitleMarginWithViewsRunnable implements Runnable {
    final CommuneCommonTitle title;
    final RelativeLayout.LayoutParams params;

    TitleMarginWithViewsRunnable(CommuneCommonTitle title, RelativeLayout.LayoutParams params) {
        this.title = title;
        this.params = params;
    }

    @Override
    public final void run() {
        int sideSpacing = title.leftImageView.getWidth()
                + title.redPointImage.getWidth()
                + 2 * DPIUtil.dip2px(15)
                + DPIUtil.dip2px(20);
        params.setMargins(sideSpacing, 0, sideSpacing, 0);
    }
}
