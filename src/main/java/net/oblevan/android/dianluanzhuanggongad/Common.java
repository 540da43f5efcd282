/*
 * Centering offset helper: total 480, sub 100 gives 240 - 50 = 190.
 */
package net.oblevan.android.dianluanzhuanggongad;

/**
 * 通用类
 **/
public class Common {

    public static int getCenterPoint(int total, int sub){
        return total / 2 - sub / 2;
    }
}
