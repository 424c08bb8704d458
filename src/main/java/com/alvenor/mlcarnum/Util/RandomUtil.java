package com.alvenor.mlcarnum.Util;

import java.util.Random;

public class RandomUtil {

    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }


    /**
     * max must not be below min or nextInt throws. With min 1 and max 6, nextInt gives 0..5, and
     * adding 1 gives 1..6.
     */
    public static int getRandomNum(int min, int max) {
        Random rand = new Random();

        //max-min  获取一个差值范围内的随机数，再加上最小值，就是需要范围内的随机数
        return rand.nextInt(max - min + 1) + min;
    }
}
