/*
 * Stand-in for the analytics SDK's event reporter, which is not served by any registry here. It
 * logs each event with its values instead of sending them.
 */
package analytics.event.report;

import android.util.Log;

import java.util.Map;

public class EventReporter {

    public static void onEvent(String eventName, Map<String, Object> values) {
        Log.i("EventReporter", "onEvent " + eventName + " " + values);
    }
}
