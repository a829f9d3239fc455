package firstlaunch;

/** Holds the events that the app wants uploaded as soon as they happen after a launch. */
public interface FirstLaunchConfigListener {
}
