package com.velvoto.ballq.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Takes punctuation and symbol characters out of a nickname as it is typed or set ("_" stays;
 * letters, digits and Chinese characters stay; emoji are left to EmojiFilter).
 */
public class ReplaceSymbolTextListener implements TextWatcher {

    private boolean replacing;

    /**
     * The listener is added to textView by the caller; it edits the text it is handed.
     */
    public ReplaceSymbolTextListener(TextView textView) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The deletions below call this listener again; that pass must not edit.
        if (replacing) {
            return;
        }
        replacing = true;
        try {
            for (int i = s.length() - 1; i >= 0; i--) {
                if (isSymbol(s.charAt(i))) {
                    s.delete(i, i + 1);
                }
            }
        } finally {
            replacing = false;
        }
    }

    private static boolean isSymbol(char c) {
        if (c == '_') {
            return false;
        }
        switch (Character.getType(c)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
            case Character.MATH_SYMBOL:
            case Character.CURRENCY_SYMBOL:
            case Character.MODIFIER_SYMBOL:
                return true;
        }
        return false;
    }
}
