/*
 * Callbacks for a received api string or a failure, keyed by channel, product id and section.
 */
package com.tg360.moleculeuniversal.moleculeads;

public interface OnReceiveApiListener {
	public void onReceiveApi(String channel, String productid, String section, String api);

	public void onReceiveApiFail(String channel, String productid, String section, String api);
}
