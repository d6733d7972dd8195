/*
 * Sets equal left and right margins on the given params: the red point image's measured width plus
 * 15 dp and 20 dp. For example, 30 px at 2 px per dp gives 100 px a side.
 */
package com.jd.lib.commune.ui;

import android.widget.RelativeLayout;

import com.weltetia.sdk.utils.DPIUtil;

final class TitleMarginRunnable implements Runnable {
    final CommuneCommonTitle title;
    final RelativeLayout.LayoutParams params;

    TitleMarginRunnable(CommuneCommonTitle title, RelativeLayout.LayoutParams params) {
        this.title = title;
        this.params = params;
    }

    @Override
    public final void run() {
        int sideSpacing = title.redPointImage.getWidth()
                + DPIUtil.dip2px(15)
                + DPIUtil.dip2px(20);
        params.setMargins(sideSpacing, 0, sideSpacing, 0);
    }
}
