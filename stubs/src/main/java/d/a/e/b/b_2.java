/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package d.a.e.b;

import d.a.d.b.l;

public interface b_2 {
    void a(d.a.d.b.a_2 info);

    void b(d.a.d.b.a_2 info);

    void c(l error);

    void d(d.a.d.b.a_2 info);

    void e(l error);

    void f(d.a.d.b.a_2 info);

    void g();

    void h(d.a.d.b.a_2 info);
}
