/*
 * Picks a uniformly random integer in an inclusive range from one shared Random.
 */
package com.syvorio.gastank.pda.util;

import java.util.Random;

/**
 * 随机数
 */
public class RandomUntil {

    private static final Random RANDOM = new Random();

    /**
     * 取 [min, max] 之间的随机整数，两端都可能取到。
     */
    public static int getNum(int min, int max) {
        // For getNum(3, 5), nextInt(3) yields 0 to 2, giving 3 to 5; min above max makes nextInt
        // throw.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
