/*
 * Callback interface for a scanner task's progress text and integer status code.
 */
package com.telsarix.enginesdk.store_info;

/******************* Scanner Core Support Interface *********************/
interface OnScannerTaskStatusListener {

	void onProgressChanged(String progress);

	void onStatusChanged(int status);
}
