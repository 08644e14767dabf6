package app.shared.common.core.support.internal;

/**
 * Created on first use by the screens that read the app language.
 */
public class LocaleHelper {

    public static LocaleHelper instance;
}
