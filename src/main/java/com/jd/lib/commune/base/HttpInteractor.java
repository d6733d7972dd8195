/*
 * Issues paged HTTP requests for a presenter. requestData asks the subclass for an HttpSetting and
 * attaches an InteractorHttpListener holding this interactor and params. It then queues the
 * setting on an async pool, bound to the activity when the context is an IMyActivity. One state
 * object, made by createState during construction, is returned by getState.
 */
package com.jd.lib.commune.base;

import android.content.Context;

import com.weltetia.cleanmvp.common.NormalListener;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

public abstract class HttpInteractor extends BaseInteractor {

    protected HttpInteractor() {
    }

    protected void prepareParams(HashMap params) {
    }

    public final void requestData(final int page, final int pageSize, final HashMap params) {
        HttpSetting setting = createHttpSetting(page, pageSize, params);
        if (null == setting) {
            throw new NullPointerException("createHttpSetting() can not return null");
        }
        setting.setListener(new InteractorHttpListener(this, params));

        // Without an IMyActivity context, the request goes to the default pool that is not bound
        // to an activity.
        if (null != context && context instanceof IMyActivity) {
            HttpGroupUtil.HttpGroupaAsynPool httpGroupaAsynPool = new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) this.context, null);
            httpGroupaAsynPool.add(setting);
        } else {
            new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
        }
    }

    /**
     * This runs during HttpInteractor's own construction, before subclass fields are set, so
     * createState must not rely on them. A null result makes every getState call throw.
     */
    CommuneState state = createState();

    protected abstract CommuneState createState();

    protected abstract Class getStateClass();

    protected abstract HttpSetting createHttpSetting(int page, int pageSize, HashMap params);

    public final CommuneState getState() {
        if (null == state) {
            throw new NullPointerException("state is null ! you should create a state.");
        }
        return state;
    }

    protected Context context;

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * BaseListPresenter sets this to a PresenterCallback in its constructor.
     */
    NormalListener listener;

    public final void setListener(NormalListener listener) {
        this.listener = listener;
    }
}
