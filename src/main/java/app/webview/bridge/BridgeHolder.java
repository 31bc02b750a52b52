/*
 * Builds one BridgeHelper and then a Bridge from it, keeping both in final fields.
 */
package app.webview.bridge;

public class BridgeHolder {
    public final BridgeHelper helper;
    public final Bridge bridge;

    public BridgeHolder() {
        helper = new BridgeHelper();
        bridge = new Bridge(helper);
    }
}
