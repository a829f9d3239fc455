package listener;

/** Told of each event that the tracker takes in, before any limit applies. */
public interface EventTriggerListener {
    void onEventTriggered(String eventId);
}
