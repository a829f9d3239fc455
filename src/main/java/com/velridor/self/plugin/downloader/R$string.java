/*
 * One named int constant; the private constructor forbids instances.
 */
package com.velridor.self.plugin.downloader;

public final class R$string {
    public static final int VivoDownloader = 2131755008;

    private R$string() {
    }
}
