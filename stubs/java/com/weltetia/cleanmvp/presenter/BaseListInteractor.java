// Stand-in for the platform's MVP paged interactor com.weltetia.cleanmvp.presenter.BaseListInteractor.
package com.weltetia.cleanmvp.presenter;

import android.content.Context;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Loads one page at a time: the subclass builds the page's HttpSetting, the base sends it (bound
 * to the context when that is an IMyActivity) and parses each answer into E, the type argument
 * of the subclass (a JDJSONObject when it cannot be told).
 */
public abstract class BaseListInteractor<E> extends BaseInteractor {

    /**
     * Where a page's result goes (the paged presenter).
     */
    interface PageCallback<E> {
        void onPage(E data, int page);

        void onPageError(HttpError error, int page);
    }

    protected Context context;

    private BaseListState<E> state;

    public void setContext(Context context) {
        this.context = context;
    }

    protected abstract HttpSetting createHttpSetting(int page, int pageSize, HashMap params);

    protected BaseListState<E> createState() {
        return new BaseListState<E>();
    }

    /**
     * The state made by createState, made on first use.
     */
    public BaseListState<E> getState() {
        if (state == null) {
            state = createState();
        }
        return state;
    }

    void requestPage(final int page, int pageSize, HashMap params, final PageCallback<E> callback) {
        HttpSetting setting = createHttpSetting(page, pageSize, params);
        if (setting == null) {
            throw new NullPointerException("createHttpSetting() returned null");
        }
        setting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int max, int progress) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                E data;
                try {
                    data = parse(httpResponse);
                } catch (RuntimeException e) {
                    callback.onPageError(new HttpError(HttpError.JSON_CODE, httpResponse.getCode(), e.toString(), e), page);
                    return;
                }
                callback.onPage(data, page);
            }

            @Override
            public void onError(HttpError httpError) {
                callback.onPageError(httpError, page);
            }
        });
        HttpGroup group = context instanceof IMyActivity
                ? new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null)
                : new HttpGroupUtil().getHttpGroupaAsynPool();
        group.add(setting);
    }

    @SuppressWarnings("unchecked")
    private E parse(HttpResponse response) {
        return (E) JDJSON.parseObject(response.getString(), entityClass());
    }

    private Class<?> entityClass() {
        Class<?> type = getClass();
        while (type != null && type != BaseListInteractor.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == BaseListInteractor.class) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
                if (argument instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) argument).getRawType();
                }
                break;
            }
            type = type.getSuperclass();
        }
        return JDJSONObject.class;
    }
}
