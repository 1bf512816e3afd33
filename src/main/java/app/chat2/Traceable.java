/*
 * Contract for objects that report a trace name and a from-event flag.
 */
package app.chat2;

public interface Traceable {
	String getTraceName();
	boolean isFromEvent();
}
