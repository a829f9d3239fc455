package app.base;

/** What marks a business step for tracing: the marker TraceMarker extends. */
public interface TraceListener {
}
