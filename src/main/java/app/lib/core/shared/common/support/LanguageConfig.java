package app.lib.core.shared.common.support;

/**
 * Language settings holder. The language itself is kept in CountryConfig's store under
 * "appLanguage"; callers only create the shared instance before reading it.
 */
public class LanguageConfig {

    public static LanguageConfig instance;

    public LanguageConfig() {
    }
}
