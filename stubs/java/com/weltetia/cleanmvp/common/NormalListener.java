// Stand-in for the platform's MVP callback type com.weltetia.cleanmvp.common.NormalListener.
package com.weltetia.cleanmvp.common;

/**
 * Marker type of the callbacks that an interactor reports to; the implementers declare their
 * own methods.
 */
public interface NormalListener {
}
