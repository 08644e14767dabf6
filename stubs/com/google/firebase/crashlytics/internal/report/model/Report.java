/*
 * Stand-in for com.google.firebase.crashlytics.internal.report.model.Report, a class no package
 * registry serves. Written from its one caller (CrashReport): the members CrashReport overrides.
 */
package com.google.firebase.crashlytics.internal.report.model;

import java.io.File;
import java.util.Map;

public interface Report {

    enum Type {
        JAVA
    }

    Map<String, String> getCustomData();

    String getIdentifier();

    Type getType();

    File getFile();

    File[] getFiles();

    String getFileName();

    void remove();
}
