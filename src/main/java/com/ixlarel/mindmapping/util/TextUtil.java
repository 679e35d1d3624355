package com.ixlarel.mindmapping.util;

import java.util.regex.Pattern;

public class TextUtil {

    private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** Whether text is an email address: name@domain.tld. */
    public static boolean isMail(String text) {
        return text != null && MAIL.matcher(text).matches();
    }
}
