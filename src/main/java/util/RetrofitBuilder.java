/*
 * Computes the sum, mean, sample variance and standard deviation of a double array, and counts the
 * elements matching an AuthOutcome predicate.
 */
package util;

public class RetrofitBuilder {
  public interface AuthOutcome {
    boolean test(double x);
  }

  public static double sum(double[] xs) {
    double sum = 0;
    if (xs != null && xs.length != 0) {
      for (double x: xs) {
        sum += x;
      }
    }
    return sum;
  }

  public static double mean(double[] xs) {
    if (xs == null || xs.length == 0) {
      // Null or empty input yields NaN.
      return Double.NaN;
    }
    return sum(xs) / xs.length;
  }

  public static double variance(double[] xs) {
    // Sample variance divides by n-1, so at least two values are needed; {1, 3} gives mean 2 and
    // (1+1)/1 = 2.
    if (xs == null || xs.length <= 1) {
      return Double.NaN;
    }
    double mean = mean(xs);
    double sum = 0;
    for (double x: xs) {
      sum += (x - mean) * (x - mean);
    }
    return sum / (xs.length - 1);
  }

  public static double stdDev(double[] xs) {
    return Math.sqrt(variance(xs));
  }

  public static int countIf(double[] xs, AuthOutcome criterion) {
    if (xs == null || xs.length == 0) {
      return 0;
    }
    int count = 0;
    for (double x: xs) {
      if (criterion.test(x)) {
        count++;
      }
    }
    return count;
  }
}
