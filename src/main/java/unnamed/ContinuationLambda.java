/*
 * Wraps a Session.launch call as a Kotlin Function2. The constructor stores every launch argument
 * except the Composer. invoke takes the Composer from its first argument and repeats the call with
 * the stored values, so each invocation launches again with the same captured lists, title,
 * fetcher and callbacks.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContinuationLambda implements Function2 {

    public final Session session;

    public final FetchContext context;

    public final List items;

    public final List extras;

    public final String title;

    public final Fetcher fetcher;

    public final Function0 onStart;

    public final Function1 onEnd;

    public final Function0 onError;


    public ContinuationLambda(
            Session session,
            FetchContext context,
            List items,
            List extras,
            String title,
            Fetcher fetcher,
            Function0 onStart,
            Function1 onEnd,
            Function0 onError, int mask) {

        this.session = session;
        this.context = context;
        this.items = items;
        this.extras = extras;
        this.title = title;
        this.fetcher = fetcher;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.onError = onError;
    }

    // Re-invokes the captured call with the given composer.
    @Override
    public final Object invoke(Object o1, Object o2) {
        // The second argument is ignored. The changed-flags value passed to launch comes from
        // updateChangedFlags(1) and does not depend on either argument, so every call passes the
        // same flags.
        this.session.launch(
                this.context,
                this.items,
                this.extras,
                this.title,
                this.fetcher,
                this.onStart,
                this.onEnd,
                this.onError,
                (Composer) o1,
                RecomposeScopeImplKt.updateChangedFlags(1));
        // A Kotlin Function2 must return a value, so Unit.INSTANCE stands for the Unit result.
        return Unit.INSTANCE;
    }
}
