/*
 * Event with a null source and no data. Its constructor is protected, so only this package can
 * create it.
 */
package app.ui2;

public final class NoopMessage extends BaseEvent {
    protected NoopMessage() {
        super(null);
    }
}
