package com.jd.lib.commune.model.entity;

import java.util.ArrayList;

/**
 * A cluster of similar questions (row type 7 of the product question list).
 */
public class ClusterEntity implements BaseEntity {
    public String clusterId;
    public String clusterCount;
    public ArrayList<Question> clusterList;

    @Override
    public int getType() {
        return 7;
    }
}
