package com.jd.lib.commune.model.entity;

import java.util.ArrayList;

/**
 * One page of the questions waiting for an expert's answer.
 */
public class ExpertsEntitiy {
    public ArrayList<ExpertsQuestion> questionList;
    public String offSet;
    public String hasMore;
}
