/*
 * Drives a fetch from composition inside a restart group. The fetch blocks the composing thread,
 * and the group records every argument so the runtime can rerun the launch.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class Session {

    /**
     * Composable: each time it runs, calls onStart, runs the fetcher once, then hands its result
     * to onEnd, or calls onError when the fetch fails.
     */
    public void launch(FetchContext context, List items, List extras, String title, Fetcher fetcher,
            Function0 onStart, Function1 onEnd, Function0 onError, Composer composer, int changed) {
        composer = composer.startRestartGroup(0x5365730a);
        onStart.invoke();
        Object result = null;
        // Success is tracked separately because the fetcher may return null.
        boolean fetched = false;
        try {
            // Runs on the composing thread and blocks it until the fetch is done.
            result = fetcher.fetch(context, items, extras, title);
            fetched = true;
        } catch (Exception e) {
            // onError takes no argument: the failure itself is not passed on.
        }
        if (fetched) {
            onEnd.invoke(result);
        } else {
            onError.invoke();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Recomposition reruns the whole launch, including the fetch.
            scope.updateScope(new ContinuationLambda(this, context, items, extras, title, fetcher,
                    onStart, onEnd, onError, changed));
        }
    }
}
