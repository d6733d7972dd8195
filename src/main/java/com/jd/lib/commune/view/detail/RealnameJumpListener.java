/*
 * Confirm handler for the real-name dialog: it closes the dialog, opens the entity's URL through a
 * deep link to the web activity screen, and logs the click. The URL is packed as the "to" entry of
 * a URLParamMap inside the bundle, and urlAction names that key.
 */
package com.jd.lib.commune.view.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jd.lib.commune.model.entity.AuthEntity;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;
import com.weltetia.sdk.deeplink.DeepLinkUri;

final class RealnameJumpListener implements View.OnClickListener
{
	final QuestionDetailFragment fragment;
	final JDDialog dialog;
	final AuthEntity entity;
	
	RealnameJumpListener(QuestionDetailFragment fragment, JDDialog dialog, AuthEntity entity)
	{
		this.fragment = fragment;
		this.dialog = dialog;
		this.entity = entity;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
		Context context = fragment.getContext();
		String url = entity.authRealNameUrl;
		try
		{
			// A blank URL skips the jump but still logs; a null URL throws inside the try and is
			// caught, so logging still runs.
			if (!url.trim().isEmpty())
			{
				URLParamMap urlParamMap = new URLParamMap();
				urlParamMap.put("to", url);
				Bundle bd = new Bundle();
				SerializableContainer serializableContainer = new SerializableContainer();
				serializableContainer.setMap(urlParamMap);
				bd.putSerializable("urlParamMap", serializableContainer);
				bd.putString("urlAction", "to");
				DeepLinkUri.Builder builder = new DeepLinkUri.Builder().scheme("jingdong").host("webactivity");
				// startActivityForResult needs an Activity, so a non-Activity or null context
				// skips the jump without notice; 1 is the request code.
				if (context instanceof Activity)
				{
					DeepLinkDispatch.startActivityForResult((Activity) context, builder.toString(), bd, 1);
				}
			}
		}
		catch (Exception e)
		{
			// Errors are printed only when Log.E is set, and they never stop the tracking event
			// below.
			if (Log.E)
			{
				Log.e("JumpHandler", "jump to webView comes error inJumpHandler");
				e.printStackTrace();
			}
		}
		
		CommuneMtaTracker.sendCommonEvent(fragment.getContext(), "QA_Detail_Realname", fragment.page_id);
	}
}
