// Stand-in for the platform SDK's bundle carrier com.weltetia.jdsdk.utils.SerializableContainer.
package com.weltetia.jdsdk.utils;

import java.io.Serializable;

/**
 * Carries a URLParamMap through a Bundle (putSerializable).
 */
public class SerializableContainer implements Serializable {

    private static final long serialVersionUID = 1L;

    private URLParamMap map;

    public SerializableContainer() {
    }

    public URLParamMap getMap() {
        return map;
    }

    public void setMap(URLParamMap map) {
        this.map = map;
    }
}
