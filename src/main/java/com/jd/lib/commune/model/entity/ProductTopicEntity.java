/*
 * Holds a list of Topic items as an entity whose getType always reports the fixed type code 7.
 */
package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.Topic;

import java.util.ArrayList;

public class ProductTopicEntity implements BaseEntity {

    public ArrayList<Topic> topicList;


    @Override
    public int getType() {
        return 7;
    }
}
