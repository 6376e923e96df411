/*
 * Text checks for forms and spoken-answer matching: blank tests, an email pattern, equality of two
 * fields, and a loose sentence comparison. compare runs both sentences through refactorSentence
 * and then ignores case, so contractions, a few spellings and punctuation do not affect the
 * result.
 */
package com.fendabex.conversation.util;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty because it is trimmed first.
        return str == null || "".equals(str.trim());
    }

    public static boolean isEmpty(EditText text) {
        try {
            String str = text.getText().toString().trim();
            return isEmpty(str);
        } catch (Exception e) {
            // Any failure reading the field, such as a null view, is treated as empty.
            return true;
        }
    }

    public static boolean checkEmail(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static boolean checkEmail(EditText text) {
        try {
            String str = text.getText().toString().trim();
            return checkEmail(str);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkMatch(EditText edit1, EditText edit2) {
        try {
            String str1 = edit1.getText().toString();
            String str2 = edit2.getText().toString();
            // Compares the raw text without trimming, so a trailing space makes the fields differ.
            return str1.equals(str2);
        } catch (Exception e) {
            return false;
        }
    }

    private static String refactorSentence(String str) {
        str = str.replace(":00", "")
                .replace("Okay", "ok")
                .replace("okay", "ok")
                .replace(" ru ", " are you ")
                .replace("'m", " am")
                .replace("'s", " is")
                .replace("'re", " are")
                .replace("'ll", " will")
                .replace("'d", " would")
                .replace("'ve", " have")
                .replace("'d", " had")
                .replace("  ", " ")
                .trim();
        // replace special character
        str = str.replaceAll("[^A-Za-z0-9 ]", "");

        LogUtils.d("Text after convert: " + str);
        return str;
    }

    public static boolean compare(String convert, String textReal) {
        String textConvert = refactorSentence(convert);
        String textReal1 = refactorSentence(textReal);

        return textConvert.equalsIgnoreCase(textReal1);
    }
}
