/*
 * BaseEvent subclass built with a null argument; its protected constructor allows creation only
 * within this package.
 */
package app.ui2;

public final class PlaceholderBase extends BaseEvent {

    protected PlaceholderBase() {
        super(null);
    }
}
