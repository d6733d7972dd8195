package com.jd.lib.commune.adapter;

import android.view.View;

/**
 * Re-enables the stored view when run and does nothing else.
 */
final class EnableViewRunnable2 implements Runnable {
	final CategoryClickListener owner;
	final View view;

	EnableViewRunnable2(CategoryClickListener paramCategoryClickListener, View paramView) {
		this.owner = paramCategoryClickListener;
		this.view = paramView;
	}

	@Override
	public final void run() {
		this.view.setEnabled(true);
	}
}
