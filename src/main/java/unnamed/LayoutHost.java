/*
 * Composable wrapper that passes four arguments straight to a Layout callback inside a restart
 * group. It registers itself with the same arguments so the runtime can rerun the layout on
 * recomposition.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

/** Renders its layout with the sizes and styles it is given. */
public class LayoutHost {

    public interface Layout {
        void layout(Float width, StyleValue first, StyleValue second, Float height);
    }

    private final Layout layout;

    public LayoutHost(Layout layout) {
        this.layout = layout;
    }

    /** Composable: runs the layout with these arguments. */
    public void render(Float width, StyleValue first, StyleValue second, Float height,
            Composer composer, int changed) {
        composer = composer.startRestartGroup(0x4c61790b);
        layout.layout(width, first, second, height);
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Captures this host, so a restart reuses the same layout callback.
            scope.updateScope(new DeferredLayoutInvoker(this, width, first, second, height, changed));
        }
    }
}
