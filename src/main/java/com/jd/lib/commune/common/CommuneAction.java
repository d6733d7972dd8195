package com.jd.lib.commune.common;

import android.os.Bundle;

/**
 * An action to run after a check, such as "login": its name and the arguments that travel with it.
 * The bundle exists from construction, so callers can add their arguments at once.
 */
public final class CommuneAction {
    final String name;
    private final Bundle bundle = new Bundle();

    public CommuneAction(String name) {
        this.name = name;
    }

    public final Bundle getBundle() {
        return bundle;
    }
}
