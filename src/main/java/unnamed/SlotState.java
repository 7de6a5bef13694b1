package unnamed;

/** The state a TimestampedSlot holds. */
public interface SlotState {
}
