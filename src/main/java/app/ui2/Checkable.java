package app.ui2;

/**
 * A fragment that may consume the Back key. isSatisfied gives its answer: true when the press was
 * handled here, so the activity must not pop or leave. Hosts such as PlaceCallFragment pass the
 * question on to their current child.
 */
public interface Checkable {
    boolean isSatisfied();

    /**
     * The activity's name for the same question; it asks isSatisfied.
     */
    default boolean handleBackPressed() {
        return isSatisfied();
    }
}
