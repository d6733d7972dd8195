// Stand-in for the platform's MVP event base com.weltetia.cleanmvp.common.BaseEvent.
package com.weltetia.cleanmvp.common;

/**
 * An event posted on EventBus, named by its type.
 */
public class BaseEvent {

    private String type;

    public BaseEvent() {
    }

    public BaseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
