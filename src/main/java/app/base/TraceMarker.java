package app.base;

/**
 * 跟踪业务标记
 */
public interface TraceMarker extends TraceListener {

}
