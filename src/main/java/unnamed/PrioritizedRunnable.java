/*
 * Base for tasks that carry a priority and an order for an executor to sort by. Subclasses supply
 * run().
 */
package unnamed;

/** A task run by BoundedExecutor: higher priority first, then lower order first. */
public abstract class PrioritizedRunnable implements Runnable {
    /** A higher ordinal is more urgent. */
    public enum Priority { LOW, NORMAL, HIGH }

    public final Priority priority;
    public final int order;

    public PrioritizedRunnable(Priority priority, int order) {
        this.priority = priority;
        this.order = order;
    }
}
