package session;

import functional.Consumer;
import source.ScanSource;

public final class ScanListener<T>
extends BaseSession<T, T>
implements Consumer<T> {
    // The listener is its own consumer; accept ignores every item.
    final Consumer<? super T> context = this;

    public ScanListener(ScanSource<T> session) {
        super(session);
    }

    /**
     * Empty body, so accepting an item never changes state or throws.
     */
    @Override
    public void accept(T t) {}
}
