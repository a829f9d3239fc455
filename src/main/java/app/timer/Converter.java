/*
 * Empty generic type, used as the task value held in TimerTaskManager's pending map.
 */
package app.timer;

public final class Converter<I, O> {
}
