/*
 * Stand-in for Google Play services' ClientSettings (com.google.android.gms.common.internal), which
 * is not served for a JVM, under the name the API client builders use: the settings an API's client
 * is built with. None of them is read here.
 */
package common;

public class Event2 {
}
