/*
 * One answer of a category question's detail list, with public fields that stay null until they
 * are set.
 */
package com.jd.lib.commune.model.category;

import com.jd.lib.commune.model.entity.SingleExpert;
import com.jd.lib.commune.model.entity.UsefulInfo;

import java.util.ArrayList;

/**
 * Answer row (type 13) of a category question's detail list.
 */
public class CategoryDetailAnswer extends BaseFloorView {
    public String answerId;
    public String nickName;
    public String imgUrl;
    public String content;
    public String created;
    public String optType;
    public String identityIcon;
    /**
     * isBestAnswer is a string flag, not a boolean.
     */
    public String isBestAnswer;
    public SingleExpert expertInfo;
    public UsefulInfo usefulInfo;
    public ArrayList<CategoryProductInfo> wareInfoList;

    /**
     * The item type is fixed at construction and cannot be changed later.
     */
    public CategoryDetailAnswer() {
        super(13);
    }
}
