/*
 * Mutable switches that a plugin exposes; each is false until code sets it.
 */
package sdk.core;

public class PluginFlags {

    public boolean sdkReady = false;

    /**
     * 隐私政策
     */
    public boolean privacyEnabled = false;

    public boolean copyrightEnabled = false;

}
