package com.jd.lib.commune.model.entity;

import java.util.List;

/**
 * The question ids of a cluster (getClusterQuestionIdList).
 */
public class ClusterDetailEntity {
    public String clusterId;
    public List<String> questionIds;
}
