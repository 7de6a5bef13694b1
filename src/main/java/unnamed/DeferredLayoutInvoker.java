/*
 * Captures a host, two sizes, two style values and a changed-flags mask so that Compose can call
 * the host's render again later with those arguments and the Composer it supplies.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeferredLayoutInvoker implements Function2 {
    public final LayoutHost host;
    public final Float width;
    public final StyleValue first;
    public final StyleValue second;
    public final Float height;
    public final int flags;

    public DeferredLayoutInvoker(LayoutHost host, Float width, StyleValue first, StyleValue second, Float height, int flags) {
        this.host = host;
        this.width = width;
        this.first = first;
        this.second = second;
        this.height = height;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Re-derives the stored mask for the new call and then sets its lowest bit, which Compose
        // reads as forcing the call to run.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags) | 1;
        this.host.render(this.width, this.first, this.second, this.height, composer, changed);
        return Unit.INSTANCE;
    }
}
