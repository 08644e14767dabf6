package app.lib.core.shared.common.support;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only letters (of any script) and spaces into a name field; digits, symbols and emoji are
 * dropped from typed or pasted text.
 */
public class NameInputFilter implements InputFilter {

    public static final NameInputFilter INSTANCE = new NameInputFilter();

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetter(c) || c == ' ') {
                kept.append(c);
            }
        }
        // null keeps the input as it is
        return kept.length() == end - start ? null : kept;
    }
}
