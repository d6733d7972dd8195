// Stand-in for the platform SDK's com.weltetia.common.widget.ITitleItem.
package com.weltetia.common.widget;

import android.view.View;

/**
 * Stand-in for the platform SDK's ITitleItem: the parts of a title bar, numbered as
 * OnTitleClickListener.onTitleClick hears them.
 */
public interface ITitleItem {

    int ITEM_BACK = 101;
    int ITEM_LEFT_BUTTON = 102;
    int ITEM_TITLE = 103;
    int ITEM_RIGHT_TEXT = 104;
    int ITEM_RIGHT_BUTTON = 105;

    interface OnTitleClickListener {
        /**
         * @param which the part clicked: {@link #ITEM_BACK}, {@link #ITEM_LEFT_BUTTON},
         *              {@link #ITEM_TITLE}, {@link #ITEM_RIGHT_TEXT} or {@link #ITEM_RIGHT_BUTTON}
         */
        void onTitleClick(View v, int which);
    }
}
