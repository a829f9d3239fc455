package maplocation;

/** Lets a screen that hosts the map fragment adapt the list of places it shows. */
public interface MapLocationAdapterInterface {
}
