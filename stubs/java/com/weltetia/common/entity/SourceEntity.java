// Stand-in for the platform SDK's com.weltetia.common.entity.SourceEntity.
package com.weltetia.common.entity;

import java.io.Serializable;

/**
 * Stand-in for the platform SDK's SourceEntity: where a jump into another screen came from
 * (a source type such as "commune" and a value such as an id), handed on in a Bundle.
 */
public class SourceEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String sourceType;
    private final String sourceValue;

    public SourceEntity(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }

    @Override
    public String toString() {
        return sourceType + ":" + sourceValue;
    }
}
