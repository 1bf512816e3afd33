/*
 * Callback that receives a policy together with an elapsed-time value.
 */
package com.telsarix.enginesdk.atsc;

public interface PolicyCallback {
	void done(int elapsedTime, ATSCPolicy policy);
}
