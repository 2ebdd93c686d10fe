/*
 * Concrete SourceHolder with identical input and output element types; null sources are rejected.
 */
package operators;

public final class ConcreteSourceHolder<T>
        extends SourceHolder<T, T> {
    public ConcreteSourceHolder(core.Stream<T> source) {super(source);}

}
