/*
 * Ad provider that reports each showAd call as an analytics event carrying the two key-value
 * pairs.
 */
package sdk.ads.event;

import analytics.event.report.EventReporter;
import sdk.ads.AdProvider;

import java.util.HashMap;
import java.util.Map;

public class EventAdProvider extends AdProvider {
    @Override
    public void showAd(String eventName,String param1,String value1,String p2,String v2) {

        Map<String, Object> hashMap = new HashMap<>();

        hashMap.put(param1, value1);
        // If p2 equals param1, v2 replaces value1 in the map.
        hashMap.put(p2, v2);

        EventReporter.onEvent(eventName, hashMap);

    }

}
