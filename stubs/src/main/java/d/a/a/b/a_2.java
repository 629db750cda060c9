/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package d.a.a.b;

import d.a.d.b.l;

public interface a_2 {
    void a(l error);

    void b(d.a.d.b.a_2 info);

    void c(d.a.d.b.a_2 info);

    void d(d.a.d.b.a_2 info);

    void e(d.a.d.b.a_2 info);

    void f();

    void g(l error);
}
