package config;

/** Settings of the push client's data source. */
public class SourceConfig {
}
