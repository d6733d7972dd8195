// Stand-in for the platform SDK's request queue com.weltetia.jdsdk.network.toolbox.HttpGroup.
package com.weltetia.jdsdk.network.toolbox;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends HttpSettings to the server and calls their listeners back.
 * <p>
 * Wire format: HTTP POST to {@code http://<host>/client.action?functionId=<id>} (the setting's url,
 * with https replaced by http; without a url, its host or HostConfig's "api_host"), body
 * {@code body=<url-encoded JSON params>} as application/x-www-form-urlencoded, and the signed-in
 * user's pin as the cookie "pin". An HTTP 200 answer that is a JSON object goes to onEnd; any
 * other status, an I/O failure or an answer that is no JSON object goes to onError.
 * <p>
 * onStart / onReady are posted to the main Looper, then the request runs on a background thread,
 * then onEnd / onError are posted to the main Looper. A group made for an Activity drops the
 * callbacks once that Activity is destroyed. pendingRequests() counts requests whose last
 * callback has not run yet.
 */
public class HttpGroup {

    /** Marker of all listeners that HttpSetting.setListener takes. */
    public interface HttpTaskListener {
    }

    public interface OnStartListener extends HttpTaskListener {
        void onStart();
    }

    public interface OnProgressListener extends HttpTaskListener {
        void onProgress(int max, int progress);
    }

    public interface OnEndListener extends HttpTaskListener {
        void onEnd(HttpResponse httpResponse);
    }

    public interface OnErrorListener extends HttpTaskListener {
        void onError(HttpError httpError);
    }

    public interface OnReadyListener extends HttpTaskListener {
        void onReady(HttpSettingParams httpSettingParams);
    }

    public interface OnAllListener extends OnStartListener, OnProgressListener, OnEndListener, OnErrorListener {
    }

    public interface OnCommonListener extends OnReadyListener, OnEndListener, OnErrorListener {
    }

    /**
     * Handed to onReady just before a setting is sent.
     */
    public static class HttpSettingParams {
    }

    private static final AtomicInteger PENDING = new AtomicInteger();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpGroup-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final int TIMEOUT_MS = 15000;

    private final WeakReference<Activity> owner;
    private final boolean bound;

    public HttpGroup() {
        this(null);
    }

    /**
     * A group whose callbacks stop once the activity is destroyed; null for an unbound group.
     */
    public HttpGroup(Activity activity) {
        this.owner = new WeakReference<>(activity);
        this.bound = activity != null;
    }

    /**
     * Number of requests added and not yet finished (their last callback not yet run).
     */
    public static int pendingRequests() {
        return PENDING.get();
    }

    public void add(final HttpSetting setting) {
        if (setting == null) {
            return;
        }
        PENDING.incrementAndGet();
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                boolean submitted = false;
                try {
                    if (isAlive()) {
                        HttpTaskListener listener = setting.getListener();
                        if (listener instanceof OnStartListener) {
                            ((OnStartListener) listener).onStart();
                        }
                        if (listener instanceof OnReadyListener) {
                            ((OnReadyListener) listener).onReady(new HttpSettingParams());
                        }
                    }
                    EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            execute(setting, main);
                        }
                    });
                    submitted = true;
                } finally {
                    if (!submitted) {
                        PENDING.decrementAndGet();
                    }
                }
            }
        });
    }

    private boolean isAlive() {
        if (!bound) {
            return true;
        }
        Activity activity = owner.get();
        return activity != null && !activity.isDestroyed();
    }

    private void execute(final HttpSetting setting, Handler main) {
        HttpResponse response = null;
        HttpError error = null;
        try {
            String body = setting.getJsonParams().toString();
            HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl(setting)).openConnection(Proxy.NO_PROXY);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            String pin = LoginUserBase.getLoginUserName();
            if (LoginUserBase.hasLogin() && !TextUtils.isEmpty(pin)) {
                connection.setRequestProperty("Cookie", "pin=" + URLEncoder.encode(pin, "UTF-8"));
            }
            byte[] form = ("body=" + URLEncoder.encode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(form.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in != null ? readAll(in) : "";
            connection.disconnect();
            if (code != HttpURLConnection.HTTP_OK) {
                error = new HttpError(HttpError.RESPONSE_CODE, code, text, null);
            } else {
                try {
                    response = new HttpResponse(setting, code, text, new JSONObjectProxy(text));
                } catch (JSONException e) {
                    error = new HttpError(HttpError.JSON_CODE, code, e.getMessage(), e);
                }
            }
        } catch (IOException | RuntimeException e) {
            error = new HttpError(HttpError.EXCEPTION, 0, e.toString(), e);
        }
        if (error != null && Log.D) {
            Log.d("HttpGroup", setting.getFunctionId() + " failed: " + error);
        }
        final HttpResponse finalResponse = response;
        final HttpError finalError = error;
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isAlive()) {
                        return;
                    }
                    HttpTaskListener listener = setting.getListener();
                    if (finalResponse != null) {
                        if (listener instanceof OnProgressListener) {
                            int length = finalResponse.getString().length();
                            ((OnProgressListener) listener).onProgress(length, length);
                        }
                        if (listener instanceof OnEndListener) {
                            ((OnEndListener) listener).onEnd(finalResponse);
                        }
                    } else if (listener instanceof OnErrorListener) {
                        ((OnErrorListener) listener).onError(finalError);
                    }
                } finally {
                    PENDING.decrementAndGet();
                }
            }
        });
    }

    /**
     * http://host/client.action?functionId=id, from the setting's url, else its host, else
     * HostConfig's "api_host".
     */
    static String requestUrl(HttpSetting setting) throws IOException {
        String url = setting.getUrl();
        if (TextUtils.isEmpty(url)) {
            String host = setting.getHost();
            if (TextUtils.isEmpty(host)) {
                host = HostConfig.getInstance().getHost("api_host");
            }
            if (TextUtils.isEmpty(host)) {
                throw new IOException("no host configured for " + setting.getFunctionId());
            }
            host = stripScheme(host);
            int slash = host.indexOf('/');
            if (slash >= 0) {
                host = host.substring(0, slash);
            }
            url = "http://" + host + "/client.action";
        } else if (url.startsWith("https://")) {
            url = "http://" + url.substring("https://".length());
        }
        String functionId = setting.getFunctionId() != null ? setting.getFunctionId() : "";
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "functionId=" + URLEncoder.encode(functionId, "UTF-8");
    }

    private static String stripScheme(String host) {
        int scheme = host.indexOf("://");
        return scheme >= 0 ? host.substring(scheme + 3) : host;
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
