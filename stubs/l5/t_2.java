// Stand-in (ads SDK): full-screen content callback: a clicked, b dismissed, c failed to show,
// d impression, e shown.
package l5;

public abstract class t_2 {

    public abstract void a();

    public abstract void b();

    public abstract void c();

    public abstract void d();

    public abstract void e();
}
