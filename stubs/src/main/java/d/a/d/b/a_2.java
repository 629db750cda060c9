/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package d.a.d.b;

public class a_2 {
    private final String unitId;

    public a_2(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "a_2{" + unitId + "}";
    }
}
