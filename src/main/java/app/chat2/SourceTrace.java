/*
 * Wraps one fixed TraceSource as a Traceable, passing on the source's name() as the trace name and
 * forwarding its from-event flag unchanged.
 */
package app.chat2;

public final class SourceTrace
			 implements Traceable {
	
	private final TraceSource source;
	
	public SourceTrace(TraceSource source) {
		this.source = source;
	}
	
	public TraceSource getSource() {
		return source;
	}
	
	@Override
	public String getTraceName() {
		return source.name();
	}
	
	@Override
	public boolean isFromEvent() {
		return source.isFromEvent();
	}
}
