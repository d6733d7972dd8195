package com.jd.lib.commune.model.category;

import java.util.ArrayList;

/**
 * Category labels together with a categoryIdType string.
 */
public class CommuneCategoryTypeEntity {
    public String categoryIdType;
    public ArrayList<CategoryLabel> categoryList;
}
