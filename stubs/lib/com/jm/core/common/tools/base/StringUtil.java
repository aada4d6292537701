// Stand-in for the maker's library com.jm.core: empty checks, phone-number checks and masking.
package com.jm.core.common.tools.base;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isMobile(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isPhoneNumber(String text) {
        return isMobile(text) || (text != null && text.matches("0\\d{2,3}-?\\d{7,8}"));
    }

    /** Keeps the last four digits. */
    public static String hideBankNum(String num) {
        if (isEmpty(num)) {
            return "";
        }
        String tail = num.length() > 4 ? num.substring(num.length() - 4) : "";
        return "**** **** **** " + tail;
    }

    /** Keeps the first four and the last four characters. */
    public static String hideIdCard(String idCard) {
        if (isEmpty(idCard) || idCard.length() <= 8) {
            return "********";
        }
        StringBuilder masked = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
