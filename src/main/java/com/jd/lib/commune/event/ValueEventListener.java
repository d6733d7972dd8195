/*
 * Callback that receives ValueEvent instances, each with a name and an optional payload.
 */
package com.jd.lib.commune.event;

public interface ValueEventListener {
    void onEvent(ValueEvent valueEvent);
}
