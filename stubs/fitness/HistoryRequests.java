/* Stand-in for Google Play services' Fit History API implementation, as DataSetInsertRequest is given it (it keeps nothing of it). */
package fitness;

final class HistoryRequests {
}
