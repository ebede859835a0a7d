package w7;

/**
 * Holds the ad view of a BannerAdHolder (e), so the screen can pause, resume and destroy it.
 */
public class AdWrapper {
    public Object e;
}
