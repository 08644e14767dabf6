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
        // The map is copied, so later changes to the caller's map do not reach the report. A null
        // map throws.
        this.customData = new HashMap<>(customData);
    }

    @Override
    public Map<String, String> a() {
        // Callers get a read-only view of the copy.
        return Collections.unmodifiableMap(this.customData);
    }

    @Override
    public String b() {
        String fileName = this.f();
        // When character 46 is absent, lastIndexOf returns -1 and substring(0, -1) throws.
        int pos = fileName.lastIndexOf(46);
        return fileName.substring(0, pos);
    }

    @Override
    public Type c() {
        return Type.JAVA;
    }

    @Override
    public File d() {
        return this.file;
    }

    @Override
    public File[] e() {
        return this.files;
    }

    @Override
    public String f() {
        return this.file.getName();
    }

    @Override
    public void remove() {
        Logger.DEFAULT.debug("Removing report at " + this.file.getPath());
        this.file.delete();
    }
}
