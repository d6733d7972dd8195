/*
 * Holds the tabs as a list of ResultBean, each with id, name, content total and offset strings
 * plus the local chosed flag. Apart from direct field access, only contentTotal and chosed can be
 * changed, through setters.
 */
package com.jd.lib.commune.model.entity;

import java.util.List;

/**
 * The dynamic tabs of the user home (getUgcContentTabs).
 */
public class DynamicTabEntity {
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        public String tabId;
        public String tabName;
        public String contentTotal;
        public String offset;
        /**
         * Whether the tab is the chosen one on screen; not from the server.
         */
        public boolean chosed;

        public String getTabId() {
            return tabId;
        }

        public String getTabName() {
            return tabName;
        }

        public String getContentTotal() {
            return contentTotal;
        }

        public void setContentTotal(String contentTotal) {
            this.contentTotal = contentTotal;
        }

        public String getOffset() {
            return offset;
        }

        public boolean isChosed() {
            return chosed;
        }

        /**
         * Sets only this tab's flag and leaves the other tabs alone, so keeping a single chosen
         * tab is up to the caller.
         */
        public void setChosed(boolean chosed) {
            this.chosed = chosed;
        }
    }
}
