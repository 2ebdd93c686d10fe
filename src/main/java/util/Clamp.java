/*
 * Limits an int to the range from min to max, checking min first.
 */
package util;

public class Clamp {

    public static int clamp(int value, int min, int max){
        if(value < min){
            return min;
        }else if(value > max){
            return  max;
        }else {
            return value;
        }
    }

}
