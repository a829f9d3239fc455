/*
 * Extends SimpleEffect with no added members, marked as available since Kotlin 1.3.
 */
package contracts;

import kotlin.SinceKotlin;
import kotlin.contracts.SimpleEffect;

@SinceKotlin(version = "1.3")
public interface ValueEffect extends SimpleEffect {
}
