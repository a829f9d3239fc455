package pipeline;

import event.EventStore;

import security.StorageAccess;

/** The push client's message pipeline: two stages over its event store and storage. */
public class Pipeline {
    public Stage firstStage;
    public Stage secondStage;
    public EventStore eventStore;
    public StorageAccess storage;
}
