package com.vivo.ic.crashcollector.utils;

import androidx.core.content.FileProvider;

/**
 * Adds no behaviour; it only gives the collector its own FileProvider, under the authority
 * "<package>.recrash.install" that CrashCollectorUtil.installApk hands the app's package through.
 */
public class InstallFileProvider extends FileProvider {
}
