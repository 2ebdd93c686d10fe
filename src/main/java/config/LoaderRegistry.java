/*
 * Implements LoaderOptions while declaring no fields or methods of its own.
 */
package config;

import options.LoaderOptions;

public final class LoaderRegistry
implements LoaderOptions {
}
