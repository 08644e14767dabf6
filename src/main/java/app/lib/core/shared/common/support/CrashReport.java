/*
 * Presents one crash file and a copy of its custom key-value data as a Java-type report. The
 * identifier is the file name without its last extension, and remove deletes the file.
 */
package app.lib.core.shared.common.support;

import com.google.firebase.crashlytics.internal.report.model.Report;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CrashReport implements Report {
    public final File file;
    public final File[] files;
    public final Map<String, String> customData;

    public CrashReport(File file, Map<String, String> customData) {
        this.file = file;
        this.files = new File[]{file};
        // The map is copied, so later changes to the caller's map don't reach the report, and
        // getCustomData returns a read-only view of the copy.
        this.customData = new HashMap<>(customData);
    }

    @Override
    public Map<String, String> getCustomData() {
        return Collections.unmodifiableMap(this.customData);
    }

    @Override
    public String getIdentifier() {
        String fileName = this.getFileName();
        // When there is no '.', lastIndexOf returns -1 and substring(0, -1) throws.
        int pos = fileName.lastIndexOf('.');
        // Only the last extension is cut: "a.b.c" gives "a.b".
        return fileName.substring(0, pos);
    }

    @Override
    public Type getType() {
        return Type.JAVA;
    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public File[] getFiles() {
        return this.files;
    }

    @Override
    public String getFileName() {
        return this.file.getName();
    }

    @Override
    public void remove() {
        Logger.DEFAULT.debug("Removing report at " + this.file.getPath());
        // The boolean from delete is not checked, so a failed delete goes unreported.
        this.file.delete();
    }
}
