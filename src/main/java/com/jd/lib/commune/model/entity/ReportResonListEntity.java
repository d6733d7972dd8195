package com.jd.lib.commune.model.entity;

import java.util.List;
import java.util.Map;

/**
 * The reasons a content can be reported for (getContentReportReasons), listed per kind of content.
 */
public class ReportResonListEntity {
    public Map<String, List<Bean>> reasonMap;

    public static class Bean {
        public String id;
        public String title;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
