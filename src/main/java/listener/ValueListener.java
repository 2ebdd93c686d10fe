/*
 * Callback contract that receives one long value per call to onValue.
 */
package listener;

public interface ValueListener {
    void onValue(long value);

}
