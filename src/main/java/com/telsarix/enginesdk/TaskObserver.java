/*
 * Single-method callback that is passed the integer id of a task.
 */
package com.telsarix.enginesdk;

public interface TaskObserver
{
	public void done( int task_id );
}
