package com.jd.lib.commune.model.entity;

import java.util.List;

/**
 * One page of the product search.
 */
public class CommuneProductListEntity {
    public List<WareInfoBean> wareList;
}
