// Stand-in for the platform's sign-in gate com.weltetia.common.login.LoginUserHelper.
package com.weltetia.common.login;

import android.app.Activity;
import android.os.Looper;

import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs actions that need a signed-in user. Signed in, the action runs at once; signed out, it
 * waits (as behind the host's sign-in page) and runs on the activity's main thread once signIn is
 * called, unless its activity is gone by then. Without an activity nothing happens.
 */
public class LoginUserHelper {

    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    private static final class Pending {
        final IMyActivity activity;
        final Runnable action;

        Pending(IMyActivity activity, Runnable action) {
            this.activity = activity;
            this.action = action;
        }
    }

    private final List<Pending> pending = new ArrayList<>();

    private LoginUserHelper() {
    }

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(IMyActivity activity, Runnable action) {
        executeLoginRunnable(activity, action, 0);
    }

    /**
     * requestCode is the code the host's sign-in page would answer with; it changes nothing here.
     */
    public void executeLoginRunnable(IMyActivity activity, Runnable action, int requestCode) {
        if (activity == null || action == null) {
            return;
        }
        if (LoginUserBase.hasLogin()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                activity.post(action);
            }
            return;
        }
        synchronized (pending) {
            pending.add(new Pending(activity, action));
        }
    }

    /**
     * Number of actions waiting for a sign-in.
     */
    public int getPendingLoginCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    /**
     * Signs the user with this pin in (the start's or a test's own call) and runs the waiting
     * actions.
     */
    public void signIn(String pin) {
        if (pin == null) {
            throw new IllegalArgumentException("pin");
        }
        LoginUserBase.setPin(pin);
        List<Pending> waiting;
        synchronized (pending) {
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (Pending p : waiting) {
            Activity activity = p.activity.getThisActivity();
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                continue;
            }
            p.activity.post(p.action);
        }
    }

    /**
     * Signs out and forgets the waiting actions.
     */
    public void signOut() {
        LoginUserBase.setPin(null);
        synchronized (pending) {
            pending.clear();
        }
    }
}
