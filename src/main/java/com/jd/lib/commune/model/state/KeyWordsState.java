/*
 * Holds a list of keyword strings; setKeyWords stores the reference it is given, so later changes
 * to that list show through.
 */
package com.jd.lib.commune.model.state;

import java.util.List;

/**
 * 搜索联想词的数据状态
 */
public final class KeyWordsState {

    private List<String> keyWords;

    public List<String> getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(List<String> keyWords) {
        this.keyWords = keyWords;
    }
}
