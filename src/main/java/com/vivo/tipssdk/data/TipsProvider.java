/*
 * Subclass of the androidx FileProvider that adds no members, so it inherits all of that class's
 * behaviour.
 */
package com.vivo.tipssdk.data;

import androidx.core.content.FileProvider;

public class TipsProvider extends FileProvider {
}
