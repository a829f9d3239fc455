package k8

/**
 * EventBus's subscriber annotation under the name the callers import.
 */
typealias k_2 = org.greenrobot.eventbus.Subscribe
