/*
 * A slot with a settable state and a timestamp; hasPending is false unless an implementer
 * overrides it.
 */
package unnamed;

public interface TimestampedSlot {
    void setState(SlotState state);

    long getTimestamp();

    default boolean hasPending() {
        return false;
    }

    SlotState getState();
}
