/* Stand-in for Google Play services' account accessor interface under the name ClientBinder and BackgroundHelper use: common.RemoteProxy. */
package remote;

public interface RemoteProxy extends common.RemoteProxy {
}
