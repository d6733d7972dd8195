// Stand-in for the platform SDK's jump parameter map com.weltetia.jdsdk.utils.URLParamMap.
package com.weltetia.jdsdk.utils;

import java.util.HashMap;

/**
 * Parameters of an in-app jump ("to" names the target), carried in a SerializableContainer.
 */
public class URLParamMap extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    public URLParamMap() {
    }
}
