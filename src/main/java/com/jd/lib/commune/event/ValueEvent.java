/*
 * BaseEvent subclass that carries an optional payload in a public data field. Constructors without
 * data leave it null.
 */
package com.jd.lib.commune.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public final class ValueEvent extends BaseEvent {
    public Object data;

    public ValueEvent() {
    }

    public ValueEvent(String name, Object data) {
        super(name);
        this.data = data;
    }

    public ValueEvent(String name) {
        super(name);
    }
}
