/*
 * Rounds a float half up to one decimal place.
 */
package com.quavizo.asia.btgame.utils;

import java.math.BigDecimal;

/**
 * 数值格式化
 */
public class DecimalUtils {

    /**
     * 四舍五入保留1位小数
     */
    public static float roundToOneDecimal(float value) {
        // Float.toString keeps 2.05f as "2.05", which rounds to 2.1; the float's binary value,
        // just under 2.05, would give 2.0.
        return new BigDecimal(Float.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
