// Stand-in for the platform SDK's com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity.
package com.weltetia.common.baseRecycleAdapter.entity;

/**
 * Stand-in for the platform SDK's MultiItemEntity: an item of a BaseMultiItemQuickAdapter that
 * says its row type.
 */
public interface MultiItemEntity {
    int getItemType();
}
