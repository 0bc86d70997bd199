package sdk.ad.scene.assistant.ui;

/** Stand-in for the ad SDK's scene ad cache: the stand-in SDK keeps no ads, so there is nothing to release. */
public class SceneAdCache {
    public static void release() {
    }
}
