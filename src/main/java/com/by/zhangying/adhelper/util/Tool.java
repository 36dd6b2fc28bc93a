/*
 * Draws random integers from one Random instance shared by all callers.
 */
package com.by.zhangying.adhelper.util;

import java.util.Random;

public class Tool {
    private static final Random RANDOM = new Random();

    //返回 min 到 max 之间的随机数（包含两端）
    public static int createRandomNum(int min, int max) {
        // For example, min 3 and max 5 give nextInt(3), which returns 0 to 2, plus 3, which is 3
        // to 5. A max below min makes the bound zero or less, and nextInt throws.
        return RANDOM.nextInt(max - min + 1) + min;
    }
}
