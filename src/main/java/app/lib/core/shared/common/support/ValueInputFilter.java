package app.lib.core.shared.common.support;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only letters, digits and spaces into a value field; symbols and emoji are dropped from
 * typed or pasted text.
 */
public class ValueInputFilter implements InputFilter {

    public static final ValueInputFilter INSTANCE = new ValueInputFilter();

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                kept.append(c);
            }
        }
        // null keeps the input as it is
        return kept.length() == end - start ? null : kept;
    }
}
