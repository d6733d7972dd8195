/*
 * Does nothing on tap. UserInfoView sets it on its line layout, which makes that view clickable,
 * so it takes the taps.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final UserInfoView userInfoView;
    EmptyClickListener(UserInfoView uv) {
        userInfoView = uv;
    }

    @Override
    public final void onClick(View v) {

    }
}
