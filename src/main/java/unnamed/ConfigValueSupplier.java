/*
 * Returns one of four values picked by a case index fixed at construction: Unit, a version string,
 * or the result of one of two static factory calls. Any index other than 0 to 2 takes the last
 * branch, and each call recomputes its value.
 */
package unnamed;

import com.sourcepoint.mobile_core.network.requests.IncludeData;
import com.sourcepoint.mobile_core.network.responses.MessageWithCategorySubCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ConfigValueSupplier implements Function0 {
    public final int caseIndex;

    public ConfigValueSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                // Version name up to the first space, followed by the build number
                int spaceIndex = StringsKt.indexOf(VersionCheck.VERSION_NAME, ' ', 0, false);
                // indexOf gives -1 when there is no space, and a space at index 0 also fails the
                // test, so both keep the whole name; "2.1 beta" becomes "2.1" and then "2.1.5510".
                String versionName = spaceIndex > 0 ? VersionCheck.VERSION_NAME.substring(0, spaceIndex) : VersionCheck.VERSION_NAME;
                return versionName.concat(".5510");
            case 2:
                return IncludeData.MspaTernaryFlag.a();
            default:
                return MessageWithCategorySubCategory.b();
        }
    }
}
