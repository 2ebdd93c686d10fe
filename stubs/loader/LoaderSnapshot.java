/* Stand-in for the Play services snapshot that KeyedValueLoader.snapshot gives: asks for no method. */
package loader;

public interface LoaderSnapshot<T> {
}
