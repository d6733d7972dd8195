/*
 * Mutable holder that pairs a name with an optional string value and an optional Bundle of extras.
 */
package com.jd.lib.commune.event;

import android.os.Bundle;

public final class ParamHolder {
    protected String name, value;
    protected Bundle extras;

    /**
     * The value stays null here, and extras stays null until setExtras is called.
     */
    public ParamHolder(String name) {
        this.name = name;
    }

    public ParamHolder(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public final String getName() {
        return name;
    }

    public final Bundle getExtras() {
        return extras;
    }

    /**
     * Stores the given reference as is, so later changes to that Bundle show through getExtras.
     */
    public final void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
