package demo;

import eldetia.game.browser.ScriptEngine;

/**
 * Carries ad results back to the game's script. Each event goes out as one script call named
 * after the event, with its values quoted: onVideoResult(true) runs onVideoResult("true").
 */
public class AdResultReporter {

    /**
     * Each value is wrapped in quotes as is: onVideoFailed("x") for "x", and no values give
     * name(). A null value appears as "null".
     */
    public static void sendToJs(String name, String... values) {
        StringBuilder script = new StringBuilder(name).append('(');
        for (int i = 0; i < values.length; i++) {
            if (i > 0)
                script.append(',');
            script.append('"').append(values[i]).append('"');
        }
        ScriptEngine.runScript(script.append(')').toString());
    }

    public static void onVideoShow() {
        sendToJs("onVideoShow");
    }

    public static void onVideoStart() {
        sendToJs("onVideoStart");
    }

    public static void onRewarded() {
        sendToJs("onRewarded");
    }

    public static void onRewardGranted() {
        sendToJs("onRewardGranted");
    }

    /**
     * The flag goes to the script as the string "true" or "false".
     */
    public static void onVideoComplete(boolean rewardVerified) {
        sendToJs("onVideoComplete", String.valueOf(rewardVerified));
    }

    public static void onVideoAborted(String reason) {
        sendToJs("onVideoAborted", reason);
    }

    public static void onVideoFailed(String error) {
        sendToJs("onVideoFailed", error);
    }

    public static void onVideoResult(boolean rewarded) {
        sendToJs("onVideoResult", String.valueOf(rewarded));
    }
}
