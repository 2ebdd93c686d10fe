/* Stand-in for the value a Play services task listener is told, as AttrSyncRunnable names it. */
package sync;

final class Attr {
}
