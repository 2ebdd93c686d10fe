/* Stand-in for Google Play services' lifecycle fragment that CallbackRunner hands a callback to. */
package lifecycle;

interface CallbackFragment {
    void dispatchCallback(CallbackQueue.Entry callback);
}
