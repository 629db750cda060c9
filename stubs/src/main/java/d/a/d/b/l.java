/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package d.a.d.b;

public class l {
    private final String text;

    public l(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "l{" + text + "}";
    }
}
