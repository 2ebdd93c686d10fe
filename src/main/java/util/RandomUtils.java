package util;

import java.util.Random;

public class RandomUtils {
    private static Random random = new Random(System.currentTimeMillis());

    /**
     * Get percent score of the difference between two numbers
     */
    public static double percentDifference(Number val1, Number val2) {
        double avg = 0d;
        double diff = 0d;
        if (val1 == null || val2 == null) return 0d;
        // A zero sum would make the average zero, so return 0 instead of dividing by it.
        if (val1.doubleValue() + val2.doubleValue() == 0) return 0;
        avg = (val1.doubleValue() + val2.doubleValue()) / 2d;
        // Relative to the mean, so 90 and 110 give avg 100 and 20.0.
        diff = Math.abs(val1.doubleValue() - val2.doubleValue()) / avg * 100d;
        return diff;
    }

    /**
     * Generate a random number between two given values, both inclusive
     */
    public static int randomInt(int min, int max) {
        // The bound must be positive, so max must not be below min; 3..5 gives nextInt(3)+3.
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * Checks to see if a value is within the given range
     * @param value Some value to check
     */
    public static boolean isInRange(float value, float min, float max){
        return ((value >= min) && (value <= max));
    }

    public static double nextRandomDouble(){
        return random.nextDouble();
    }

    public static int randomOffset(int startFrom, int range){
        // Both ends are inclusive, so range 2 from 10 gives 10, 11 or 12.
        return randomInt(startFrom, startFrom + range);
    }
}
