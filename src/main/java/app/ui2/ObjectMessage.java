/*
 * Event that carries any object as its source.
 */
package app.ui2;

public final class ObjectMessage extends BaseEvent {
    public ObjectMessage(Object obj) {
        super(obj);
    }
}
