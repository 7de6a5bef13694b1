/*
 * Holds an enabled flag and a content callback so that Compose can rerun EnabledContent.render
 * with them and the Composer it supplies.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EnabledContentInvoker implements Function2 {
    public final boolean enabled;
    public final Function0 content;

    public EnabledContentInvoker(int i, Function0 content, boolean enabled) {
        this.enabled = enabled;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Passes a fixed mask of 1 rather than one captured at construction, so every rerun starts
        // from the same flags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        EnabledContent.render(this.enabled, this.content, composer, changed);
        return Unit.INSTANCE;
    }
}
