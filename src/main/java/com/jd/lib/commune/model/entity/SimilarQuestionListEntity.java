package com.jd.lib.commune.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions like the one being typed (getSimilarQuestions).
 */
public class SimilarQuestionListEntity {
    public ArrayList<Question> questionList;
    public List<String> keywordList;
}
