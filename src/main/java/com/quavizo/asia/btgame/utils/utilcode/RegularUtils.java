/*
 * Validates usernames and email addresses with whole-string regex matches, rejecting null input.
 */
package com.quavizo.asia.btgame.utils.utilcode;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtils {

    /**
     * 用户名：6-18位字母或数字
     */
    private static final String REGEX_USERNAME = "^[A-Za-z0-9]{6,18}$";

    /**
     * 邮箱
     */
    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    /**
     * 是否为合法的注册用户名
     */
    public static boolean isUserName(CharSequence input) {
        // Pattern.matches needs the whole input to fit, so "abc123" passes while "abc12" and
        // "user_1" fail.
        return input != null && Pattern.matches(REGEX_USERNAME, input);
    }

    /**
     * 是否为邮箱地址
     */
    public static boolean isEmail(CharSequence input) {
        return input != null && Pattern.matches(REGEX_EMAIL, input);
    }
}
