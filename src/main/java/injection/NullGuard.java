package injection;

/**
 * Rejects a null reference where the graph needs a value.
 */
public final class NullGuard {
    private NullGuard() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
