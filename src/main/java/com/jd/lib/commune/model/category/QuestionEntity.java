package com.jd.lib.commune.model.category;

import com.jd.lib.commune.model.entity.CommuneShareInfo;

/**
 * A category question with one page of its answers.
 */
public class QuestionEntity {
    public CategoryDetailQuestion question;
    public String offSet;
    public String addWareListSwitch;
    public String shareSwitch;
    public CommuneShareInfo shareInfo;
}
