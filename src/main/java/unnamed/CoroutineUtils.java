package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class CoroutineUtils {
    public static int getFlag(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
