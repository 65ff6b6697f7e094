/*
 * Gives names to fixed bit masks. Each extract method ANDs its argument with one constant mask.
 * The combine methods form a chain: withDefaultFlags calls combine3, and combine3 calls combine5
 * with 0x80 added.
 */
package com.garlario.flash.obfuscated;

/**
 * 按位与、按位或的工具类
 */
public abstract class BitFlags {

    /**
     * 提取状态位，等同于state & 0x180.
     *
     * @param state 状态
     * @return Extracted state bits
     */
    public static int extractStateBits(int state) {
        // For 0x1FF the result is 0x180; any value with neither bit 7 nor bit 8 set gives 0.
        return state & 0x180;
    }

    /**
     * 提取状态位，等同于type & 0x40.
     *
     * @param type 类型
     * @return Extracted type bits
     */
    public static int extractFlag40(int type) {
        return type & 0x40;
    }

    /**
     * 提取状态位，等同于type & 7.
     *
     * @param type 类型
     * @return Extracted type bits
     */
    public static int extractTypeBits(int type) {
        // Keeps only the low three bits, so the result is always 0 to 7; for 13 (binary 1101) it
        // returns 5.
        return type & 7;
    }

    /**
     * 提取模式位，等同于value & 0x18.
     *
     * @param value 值
     * @return Extracted mode bits
     */
    public static int extractModeBits(int value) {
        return value & 0x18;
    }

    /**
     * 通过常用标志组合来提取默认数据
     * 
     * @param type 类型
     * @return Default mode processing value
     */
    public static int withDefaultFlags(int type) {
        // Both extra masks are zero, so the result is type | 0x80; for 3 it returns 0x83, and for
        // 0x80 it returns 0x80 unchanged.
        int mask1 = 0x0000;
        int mask2 = 0x0000;
        return combine3(type, mask1, mask2);
    }

    /**
     * 标志位组合，另外并入0x80
     * 
     * @param size 标志位1
     * @param move 标志位2
     * @param scale 标志位3
     * @return Result of combined flags: size | move | scale | 0x80
     */
    public static int combine3(int size, int move, int scale) {
        int mask1 = 0x0000;
        int mask2 = 0x0080;
        return combine5(size, move, scale, mask1, mask2);
    }

    /**
     * 将五个标志位按位或组合
     *
     * @param flag1 标志位1
     * @param flag2 标志位2
     * @param flag3 标志位3
     * @param flag4 标志位4
     * @param flag5 标志位5
     * @return Result of combination
     */
    public static int combine5(int flag1, int flag2, int flag3, int flag4, int flag5) {
        // OR is order independent and idempotent, so a flag repeated across arguments changes
        // nothing.
        return flag1 | flag2 | flag3 | flag4 | flag5;
    }

    /**
     * 提取状态位，等同于value & 0x20.
     *
     * @param value 值
     * @return Extracted bits
     */
    public static int extractFlag20(int value) {
        return value & 0x20;
    }
}
