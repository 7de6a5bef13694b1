package unnamed;

public final class Invariants {
    public static void fail() {
        throw new IllegalStateException();
    }
}
