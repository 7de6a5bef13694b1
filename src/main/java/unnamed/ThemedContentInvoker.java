/*
 * Captures content, a theme, a modifier, a shape and two long values so that Compose can rerun
 * ThemedContent.render with them and the Composer it supplies.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThemedContentInvoker implements Function2 {
    public final Function0 content;
    public final ThemeSpec theme;
    public final ModifierSpec modifier;
    public final long duration;
    public final long offset;
    public final ShapeSpec shape;

    public ThemedContentInvoker(Function0 content, ThemeSpec theme, ModifierSpec modifier, long duration, long offset, ShapeSpec shape, int i) {
        this.content = content;
        this.theme = theme;
        this.modifier = modifier;
        this.duration = duration;
        this.offset = offset;
        this.shape = shape;
    }

    /**
     * The first argument must be a Composer and the second an Integer; any other type makes its
     * cast throw ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The mask is a constant rather than a value captured at construction, so every rerun
        // hands render the same changed flags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(12582913);
        ThemedContent.render(this.content, this.theme, this.modifier, this.duration, this.offset, this.shape, composer, changed);
        return Unit.INSTANCE;
    }
}
