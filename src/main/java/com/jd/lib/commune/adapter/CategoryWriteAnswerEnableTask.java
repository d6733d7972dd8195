/*
 * A Runnable that sets the captured view back to enabled. It must run on the thread that owns that
 * view, as Android view calls require.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

final class CategoryWriteAnswerEnableTask implements Runnable {
	final CategoryClickListener owner;
	final View view;

	CategoryWriteAnswerEnableTask(CategoryClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.setEnabled(true);
	}
}
