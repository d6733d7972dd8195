// Stand-in for the platform's sign-in state com.weltetia.common.login.LoginUserBase.
package com.weltetia.common.login;

/**
 * Who is signed in. Runs start signed out; only LoginUserHelper.signIn (called by the start or a
 * test, as the host's sign-in would) signs a user in.
 */
public class LoginUserBase {

    private static volatile String pin;

    public static boolean hasLogin() {
        return pin != null;
    }

    /**
     * The signed-in user's pin, or null when signed out.
     */
    public static String getLoginUserName() {
        return pin;
    }

    static void setPin(String newPin) {
        pin = newPin;
    }
}
