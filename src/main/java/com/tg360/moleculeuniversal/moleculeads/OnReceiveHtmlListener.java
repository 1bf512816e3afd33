/*
 * Callbacks for fetched HTML or a failure, keyed by channel, product id and section; loadAdHtml
 * passes one to the ad view.
 */
package com.tg360.moleculeuniversal.moleculeads;

public interface OnReceiveHtmlListener {
	public void onReceiveHtml(String channel, String productid, String section, String html);

	public void onReceiveHtmlFail(String channel, String productid, String section, String html);
}
