// Stand-in for the app store's update service (not served by any registry): the type of the app-update info.
package a.f.b.e.a.a;

public abstract class a_2 {
}
