package lib.module.common.base

/**
 * Marks a fragment as one of the app's screens; it asks nothing of the fragment.
 */
interface FragmentContract
