/*
 * Parsed with Gson on the first get, then cached for the process; the synchronized get keeps
 * concurrent first calls to a single parse.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import flipboard.core.R;
import flipboard.service.FlipboardApp;

/**
 * Remote configuration, read once from the app's res/raw/app_config.json: a null minimum app
 * version leaves its gate off.
 */
public class AppConfig extends BaseModel {
    private static AppConfig config;

    public String DFPMinAppVersionNative;
    public String DFPMinAppVersionNativeCustomTemplate;
    public String DFPMinAppVersionLegacyVideoCustomTemplate;
    public String DFPMinAppVersionPromotedStoryboardCustomTemplate;
    public String DFPMinAppVersionPromotedCollectionCustomTemplate;
    public String DFPMinAppVersionPromotedContentCustomTemplate;
    public String DFPMinAppVersionFSACustomTemplate;
    /**
     * Kept when the JSON lacks the key, as Gson fills an instance made by the no-argument
     * constructor.
     */
    public long dfpMraidAdsTimeoutSeconds = 10;
    public boolean disableAmazonTAM;

    public static synchronized AppConfig get() {
        if (config == null) {
            // Needs FlipboardApp.instance, so get works only after the application's onCreate. An
            // IOException becomes an IllegalStateException, while other parse errors pass through
            // as Gson throws them.
            try (Reader in = new InputStreamReader(FlipboardApp.getInstance().getResources().openRawResource(R.raw.app_config), StandardCharsets.UTF_8)) {
                config = new Gson().fromJson(in, AppConfig.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return config;
    }
}
