/*
 * Single-method callback that lets callers supply an action with no arguments or result.
 */
package com.jd.lib.commune.event;

public interface ActionListener {
    void execute();
}
