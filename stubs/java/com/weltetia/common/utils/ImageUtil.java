// Stand-in for the platform SDK's com.weltetia.common.utils.ImageUtil.
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.JdSdk;

/**
 * Stand-in for the platform SDK's ImageUtil: inflates a layout without a Context from the
 * caller, with the parent's context when there is a parent and the application's otherwise.
 */
public class ImageUtil {

    public static View inflate(int layoutResId, ViewGroup parent, boolean attachToRoot) {
        Context context = parent != null ? parent.getContext() : JdSdk.getInstance().getApplication();
        return LayoutInflater.from(context).inflate(layoutResId, parent, attachToRoot);
    }
}
