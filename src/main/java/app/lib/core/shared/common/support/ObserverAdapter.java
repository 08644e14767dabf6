/*
 * DataObserver for ObservedData that stores its owner and declares nothing else.
 */
package app.lib.core.shared.common.support;

public class ObserverAdapter implements DataObserver<ObservedData> {
    public final ObserverOwner owner;

    public ObserverAdapter(ObserverOwner owner) {
        this.owner = owner;
    }
}
