/*
 * Abstract Emitter base that stores its upstream Source for subclasses.
 */
package operators;

import core.Source;

abstract class ResultHolder<T, R>
        extends core.Emitter<R> {


    ResultHolder(Source<T> source) {
        this.source = source;
    }

    /**
     * Final, so assigned only by the constructor.
     */
    protected final Source<T> source;

}
