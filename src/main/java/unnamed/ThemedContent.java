package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

public final class ThemedContent {

    /** Composable: runs content; the theme, modifier, timing and shape are carried with it. */
    public static void render(NoArgFunction content, ThemeSpec theme, ModifierSpec modifier,
            long duration, long offset, ShapeSpec shape, Composer composer, int changed) {
        composer = composer.startRestartGroup(0x5468650d);
        content.invoke();
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ThemedContentInvoker(content, theme, modifier, duration, offset,
                    shape, changed));
        }
    }
}
