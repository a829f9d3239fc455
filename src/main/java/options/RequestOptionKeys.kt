package options

import com.bumptech.glide.load.Option

/**
 * Glide request options that the app sets on its loads.
 */
object RequestOptionKeys {
    /** A boolean option kept with the request; it takes part in the cache key. */
    @JvmField
    val BOOLEAN_OPTION: Option<Boolean> = Option.memory("options.RequestOptionKeys.BOOLEAN_OPTION", false)
}
