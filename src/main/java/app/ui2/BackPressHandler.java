package app.ui2;

/**
 * A fragment that may consume the Back key. handleBackPressed gives its answer: true when the
 * press was handled here, so the activity must not pop or leave. Hosts such as PlaceCallFragment
 * pass the question on to their current child.
 */
public interface BackPressHandler {
    boolean handleBackPressed();
}
