/*
 * Holds a list of topics together with an offset kept as a string.
 */
package com.jd.lib.commune.model.category;

import java.util.ArrayList;

public class TopicListEntity {
    public ArrayList<Topic> topicList;
    public String offSet;
}
