/*
 * The blocking fetch step of a Session launch; any Exception thrown here makes the launch call
 * onError.
 */
package unnamed;

import java.util.List;

/** Fetches what a {@link Session} launch asks for. */
public interface Fetcher {
    Object fetch(FetchContext context, List items, List extras, String title) throws Exception;
}
