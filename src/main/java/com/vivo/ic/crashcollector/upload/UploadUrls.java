/*
 * Holds three upload endpoint addresses as constants, each decoded from Base64 with the default
 * flags into a String when the class is first loaded.
 */
package com.vivo.ic.crashcollector.upload;

import android.util.Base64;

public abstract class UploadUrls {
    public static final String UPLOAD_URL = new String(Base64.decode("aHR0cHM6Ly9jbHNhcGkudml2by5jb20uY24vY3Jhc2gvZmlsZS91cGxvYWQ=", 0));
    public static final String BACKUP_UPLOAD_URL = new String(Base64.decode("aHR0cHM6Ly9hc2lhLWNsc2FwaS52aXZvLmNvbS5jbi9jcmFzaC9maWxlL3VwbG9hZA==", 0));
    public static final String ALT_UPLOAD_URL = new String(Base64.decode("aHR0cHM6Ly9pbi1jbHNhcGkudml2by5jb20vY3Jhc2gvZmlsZS91cGxvYWQ=", 0));
}
