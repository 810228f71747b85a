// Stand-in for the app store's update service: the options of an update flow.
package a.f.b.e.a.a;

public class j_2 {
    public j_2(int type, boolean allowAssetPackDeletion) {
    }
}
