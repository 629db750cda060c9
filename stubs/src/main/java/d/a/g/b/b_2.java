/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package d.a.g.b;

import d.a.d.b.l;

public interface b_2 {
    void onAdLoaded();

    void a(d.a.d.b.a_2 info);

    void b(l error);

    void c(d.a.d.b.a_2 info);

    void d(d.a.d.b.a_2 info);
}
