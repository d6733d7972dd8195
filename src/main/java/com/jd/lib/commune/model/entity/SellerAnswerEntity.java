package com.jd.lib.commune.model.entity;

import java.util.ArrayList;

/**
 * The seller answers of a question (getSellerAnswers).
 */
public class SellerAnswerEntity {
    public String sellerAnswerCountText;
    public ArrayList<SellerAnswer> answerList;
}
