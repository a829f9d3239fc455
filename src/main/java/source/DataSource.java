package source;

import config.SourceConfig;

import data.DataStore;

/** The push client's data source: a store and its settings. */
public class DataSource {
    public DataStore store;
    public SourceConfig config;
}
