/*
 * Declares update-phase callbacks on top of TaskObserver; implementations receive per-type
 * collect, apply and cancel calls plus progress reports.
 */
package com.telsarix.enginesdk.up;

import com.telsarix.enginesdk.TaskObserver;

public interface UpdateTaskObserver extends TaskObserver
{
	void		prepare();
	void		collect(int type);
	int			apply(int type);
	void		report(int packed1, Object intent);
	void		updateProgress(int packed1, int a, int b, int c, int d, int e);
	void		cancel(int type);
}
