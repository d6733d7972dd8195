/*
 * Adds one publish result to the inherited comment list state. setPublishResult replaces it,
 * getPublishResult returns it, and it is null until set.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.category.CommentEntity;
import com.jd.lib.commune.model.entity.PublishResult;
import com.weltetia.cleanmvp.engine.BaseListState;

/**
 * 评论列表的数据状态, with the result of the last comment or reply published.
 */
public final class CommentListState extends BaseListState<CommentEntity> {

    /**
     * Only the latest result is kept; each set overwrites the one before.
     */
    private PublishResult publishResult;

    public PublishResult getPublishResult() {
        return publishResult;
    }

    public void setPublishResult(PublishResult publishResult) {
        this.publishResult = publishResult;
    }

    @Override
    public void clearState(int def) {

    }
}
