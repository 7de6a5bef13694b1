package unnamed;

/**
 * Remote configuration: a null minimum app version leaves its gate off.
 */
public class AppConfig extends BaseModel {
    private static final AppConfig config = new AppConfig();

    public String DFPMinAppVersionNative;
    public String DFPMinAppVersionNativeCustomTemplate;
    public String DFPMinAppVersionLegacyVideoCustomTemplate;
    public String DFPMinAppVersionPromotedStoryboardCustomTemplate;
    public String DFPMinAppVersionPromotedCollectionCustomTemplate;
    public String DFPMinAppVersionPromotedContentCustomTemplate;
    public String DFPMinAppVersionFSACustomTemplate;
    public long dfpMraidAdsTimeoutSeconds = 10;
    public boolean disableAmazonTAM;

    public static AppConfig get() {
        return config;
    }
}
