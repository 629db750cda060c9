/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package d.a.d.b;

public class h {
    private final String text;
    private String adSourceId = "";

    protected h(String text) {
        this.text = text;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    @Override
    public String toString() {
        return text + " adSourceId:" + adSourceId;
    }
}
