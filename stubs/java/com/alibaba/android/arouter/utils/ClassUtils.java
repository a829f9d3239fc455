/*
 * Stand-in for ARouter's ClassUtils (arouter-api), taking its place on the class path: ARouter finds
 * the route tables that arouter-compiler generates (the app's, and arouter-api's own) by scanning
 * the app's dex files, which a JVM doesn't have. This lists the classes of a package from the class
 * path's folders and jars instead.
 */
package com.alibaba.android.arouter.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

public class ClassUtils {

    /** The names of the classes in the given package, as ARouter's LogisticsCenter reads them. */
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws IOException {
        Set<String> classNames = new HashSet<>();
        String folderName = packageName.replace('.', '/');
        Enumeration<URL> folders = ClassUtils.class.getClassLoader().getResources(folderName);
        while (folders.hasMoreElements()) {
            URL folder = folders.nextElement();
            if ("jar".equals(folder.getProtocol())) {
                Enumeration<JarEntry> entries =
                        ((JarURLConnection) folder.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(folderName + "/")
                            && name.indexOf('/', folderName.length() + 1) < 0) {
                        addClass(classNames, packageName, name.substring(folderName.length() + 1));
                    }
                }
            } else if ("file".equals(folder.getProtocol())) {
                File[] files;
                try {
                    files = new File(folder.toURI()).listFiles();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                for (File file : files == null ? new File[0] : files) {
                    addClass(classNames, packageName, file.getName());
                }
            }
        }
        return classNames;
    }

    private static void addClass(Set<String> classNames, String packageName, String fileName) {
        if (fileName.endsWith(".class")) {
            classNames.add(packageName + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
