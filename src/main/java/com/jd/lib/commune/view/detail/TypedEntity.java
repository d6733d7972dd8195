/*
 * List entity whose getType always returns 2, the value set in its only constructor.
 */
package com.jd.lib.commune.view.detail;

import com.jd.lib.commune.model.entity.BaseEntity;

final class TypedEntity implements BaseEntity
{
	final int type;
	final QuestionDetailFragment fragment;
	
	TypedEntity(QuestionDetailFragment fragment)
	{
		this.fragment = fragment;
		type = 2;
	}
	
	@Override
	public final int getType()
	{
		return type;
	}
}
