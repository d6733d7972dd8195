/*
 * Turns the reply to the cancel-like request sent by UserHomeInteractor.cancelLike into one
 * USERHOME_CANCLE_ZAN_RESULT event on the default EventBus, with resultCode and message in its
 * Bundle. A parsed reply is passed on unchanged. A body that is absent, cannot be parsed or lacks
 * a result goes through onError instead, so subscribers get the same two keys either way.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneBaseEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class CancelLikeCallback implements HttpGroup.OnAllListener {
    final UserHomeInteractor interactor;

    CancelLikeCallback(UserHomeInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int i, int i1) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if(httpResponse!=null) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            // A null JSON body skips parsing and leaves entity null, which the next check sends to
            // the error path.
            CommuneBaseEntity entity = json == null ? null : JsonUtil.parseObject(json.toString(),CommuneBaseEntity.class);
            if (entity == null || entity.getResult() == null) {
                onError(null);
                return;
            }
            ExtraHolder holder = new ExtraHolder("USERHOME_CANCLE_ZAN_RESULT");
            Bundle b = new Bundle();
            // No success test happens here: the server's code and message are copied as they are,
            // and subscribers judge resultCode themselves.
            b.putString("resultCode",entity.getResult().getResultCode());
            b.putString("message",entity.getResult().getResultMsg());
            holder.setExtras(b);
            EventBus.getDefault().post(holder);

        }
    }

    @Override
    public void onError(HttpError httpError) {
        // On error the bundle carries resultCode "1" and an empty message. These are the same
        // keys as on the response path.
        ExtraHolder holder = new ExtraHolder("USERHOME_CANCLE_ZAN_RESULT");
        Bundle b = new Bundle();
        b.putString("resultCode","1");
        b.putString("message","");
        holder.setExtras(b);
        EventBus.getDefault().post(holder);
    }
}
