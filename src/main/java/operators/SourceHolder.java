package operators;

import util.Validation;

/**
 * Base for stream types that wrap an upstream source of another element type.
 */
abstract class SourceHolder<T, R>
        extends core.Stream<R> {

    /**
     * Upstream stream; its elements are T while this stream emits R.
     */
    protected final core.Stream<T> source;

    SourceHolder(core.Stream<T> source) {
        this.source = Validation.requireNonNull(source, "source is null");
    }

}
