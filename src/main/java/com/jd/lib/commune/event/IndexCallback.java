/*
 * Callback that reports which position a user picked, as an int index.
 */
package com.jd.lib.commune.event;

public interface IndexCallback {
    void onSelected(int index);
}
