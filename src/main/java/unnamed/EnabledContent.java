/*
 * Composable that runs its content only while the flag is set. It works inside a restart group so
 * the runtime can run it again with the same arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function0;

public final class EnabledContent {

    /** Composable: runs content only when enabled. */
    public static void render(boolean enabled, Function0 content, Composer composer, int changed) {
        composer = composer.startRestartGroup(0x456e610c);
        if (enabled) {
            content.invoke();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        // The scope is null when the group read no state; then it never needs a restart and no
        // block is stored.
        if (scope != null) {
            scope.updateScope(new EnabledContentInvoker(changed, content, enabled));
        }
    }
}
