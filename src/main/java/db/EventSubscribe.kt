package db

/**
 * EventBus's subscriber annotation under the name the callers import.
 */
typealias EventSubscribe = org.greenrobot.eventbus.Subscribe
