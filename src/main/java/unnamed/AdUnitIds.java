/*
 * One shared instance; unitId returns overrideUnitId as set, and null while it is unset.
 */
package unnamed;

/**
 * An ad unit id that overrides the ad's own when set.
 */
public class AdUnitIds {
    public static final AdUnitIds INSTANCE = new AdUnitIds();

    public String overrideUnitId;

    public String unitId() {
        return overrideUnitId;
    }
}
