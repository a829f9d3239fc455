/*
 * Holds one shared set of app services, reached through InstanceHolder.INSTANCE and built by the
 * first init call that gets a non-null Context. init gives a SecurityStorage its PathProvider and
 * puts a DataStore over that storage. It also builds a DataSource, an EventStore and a Pipeline,
 * and the Pipeline shares the same EventStore and storage. init and both getters synchronize on
 * the instance, so a reader never sees the fields half assigned by init.
 */
package app.locator;

import android.content.Context;

import app.text.AppUtils;

import config.SourceConfig;

import data.DataStore;

import event.EventStore;

import java.util.HashMap;

import path.PathProvider;

import pipeline.Pipeline;
import pipeline.Stage;

import security.SecurityStorage;
import security.StorageAccess;

import source.DataSource;

public final class ServiceLocator {
    public Context context;

    public DataStore storage;

    public EventStore eventStore;

    public DataSource dataSource;

    public AppUtils pathHelper;

    public SecurityStorage networkRepo;

    public Pipeline pipeline;

    /**
     * The nested holder class delays building the instance until INSTANCE is first read, and JVM
     * class initialisation makes that happen once.
     */
    public static final class InstanceHolder {
        public static final ServiceLocator INSTANCE = new ServiceLocator();
    }

    public final synchronized Context getContext() {
        return context;
    }

    public final synchronized StorageAccess getNetworkRepo() {
        return networkRepo;
    }

    /**
     * A null context is ignored. Once a context is stored, later calls do nothing, so the first
     * caller's Context and services stay for the life of the instance.
     */
    public final synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        if (this.context == null) {
            this.context = context;

            PathProvider pathProvider = new PathProvider(context);
            SecurityStorage networkRepo = new SecurityStorage();
            networkRepo.pathProvider = pathProvider;
            this.networkRepo = networkRepo;

            storage = new DataStore(networkRepo);

            DataSource dataSource = new DataSource();
            dataSource.store = new DataStore(3);
            dataSource.config = new SourceConfig();
            this.dataSource = dataSource;

            pathHelper = new AppUtils();

            EventStore eventStore = new EventStore();
            eventStore.entries = new HashMap<>();
            eventStore.context = context;
            this.eventStore = eventStore;

            // Read after networkRepo is assigned, so the pipeline gets the same SecurityStorage
            // that backs storage; the lock is already held, so this nested synchronized call does
            // not block.
            StorageAccess repository = getNetworkRepo();

            Pipeline pipeline = new Pipeline();
            pipeline.firstStage = new Stage();
            pipeline.secondStage = new Stage();
            pipeline.eventStore = eventStore;
            pipeline.storage = repository;
            this.pipeline = pipeline;
        }
    }
}
