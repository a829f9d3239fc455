/*
 * Declares an empty interface with no members, marked as available since Kotlin 1.3.
 */
package contracts;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
public interface CallsContract {
}
