/*
 * A shared mapping step that ignores its input and returns a new, empty insertion-ordered map on
 * each call, so no two requests share one map.
 */
package unnamed;

import java.util.LinkedHashMap;

import io.reactivex.rxjava3.functions.Function;

/**
 * Turns the start signal into the targeting parameters of a new request.
 */
public class AdMapper implements Function<Object, Object> {
    public static final AdMapper INSTANCE = new AdMapper();

    @Override
    public Object apply(Object signal) {
        return new LinkedHashMap<String, Object>();
    }
}
