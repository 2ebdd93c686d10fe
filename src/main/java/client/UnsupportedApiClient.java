/*
 * Gives an EventSource in which each override shown fails: all seven throw
 * UnsupportedOperationException carrying the constructor's string, so a caller gets a runtime
 * error instead of a result.
 */
package client;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import api.EventSource;

// Every operation throws UnsupportedOperationException with the given message.
public class UnsupportedApiClient extends EventSource {

	/**
	 * Message for every thrown exception; a null value is accepted and yields exceptions with a
	 * null message.
	 */
	private final String STYLEABLE_ATTRS_02;

	public UnsupportedApiClient(String STYLEABLE_ATTRS_02) {
		this.STYLEABLE_ATTRS_02 = STYLEABLE_ATTRS_02;
	}

	@Override
	public void reset() {
		throw new UnsupportedOperationException(this.STYLEABLE_ATTRS_02);
	}

	@Override
	public void onEvent(Entry entry) {
		throw new UnsupportedOperationException(this.STYLEABLE_ATTRS_02);
	}

	@Override
	public void onStop() {
		throw new UnsupportedOperationException(this.STYLEABLE_ATTRS_02);
	}

	@Override
	public void onError(Entry entry) {
		throw new UnsupportedOperationException(this.STYLEABLE_ATTRS_02);
	}

	@Override
	public boolean isEnabled() {
		// The boolean queries throw rather than return false, so callers cannot use them to probe
		// support.
		throw new UnsupportedOperationException(this.STYLEABLE_ATTRS_02);
	}

	@Override
	public boolean isActive() {
		throw new UnsupportedOperationException(this.STYLEABLE_ATTRS_02);
	}

	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		throw new UnsupportedOperationException(this.STYLEABLE_ATTRS_02);

	}
}
