/*
 * Runs its content inside a restart group. It records the content with all the other arguments so
 * the runtime can restart it on recomposition.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function0;

public final class ThemedContent {

    /** Composable: runs content; the theme, modifier, timing and shape are carried with it. */
    public static void render(Function0 content, ThemeSpec theme, ModifierSpec modifier,
            long duration, long offset, ShapeSpec shape, Composer composer, int changed) {
        composer = composer.startRestartGroup(0x5468650d);
        content.invoke();
        ScopeUpdateScope scope = composer.endRestartGroup();
        // The scope is null when the group read no state.
        if (scope != null) {
            scope.updateScope(new ThemedContentInvoker(content, theme, modifier, duration, offset,
                    shape, changed));
        }
    }
}
