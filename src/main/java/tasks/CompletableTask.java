/*
 * A task whose outcome is set only once, either as a result or as an exception, with completion
 * listeners held in a queue. The completion flag, result and exception are read and written under
 * one lock object. The first setter to complete the task wins: the strict setters fail a state
 * precondition on a later call, and the try variants return false. Every setter drains the
 * listener queue after leaving the lock.
 */
package tasks;

import java.util.concurrent.Executor;

import common.Preconditions;

final class CompletableTask<TResult>
        extends Task<TResult> {
    /**
     * Lock object guarding the completion flag, the result and the exception.
     */
    private final Object STYLEABLE_ATTRS_01 = new Object();
    private final ListenerQueue<TResult> STYLEABLE_ATTRS_02 = new ListenerQueue<>();
    /**
     * Completion flag, set once by whichever setter wins.
     */
    private boolean STYLEABLE_ATTRS_03;
    private volatile boolean STYLEABLE_ATTRS_04;
    private TResult context;
    private Exception wakeLock;

    // Notifies queued listeners, but only once the task has completed.
    private final void drainIfComplete() {
        synchronized (STYLEABLE_ATTRS_01) {
            if (!STYLEABLE_ATTRS_03) {
                return;
            }
        }
        // The drain is called outside the lock.
        STYLEABLE_ATTRS_02.drain(this);
    }

    /**
     * Callers hold the lock when calling this, so the check and the following write happen
     * together.
     */
    private final void checkNotComplete() {
        Preconditions.checkState(!STYLEABLE_ATTRS_03,
                "Task is already complete");
    }

    public final boolean trySetException(final Exception wakeLock) {
        Preconditions.checkNotNull(wakeLock,
                "Exception must not be null");
        synchronized (STYLEABLE_ATTRS_01) {
            // A completed task keeps its first outcome, so this call returns false and changes
            // nothing.
            if (STYLEABLE_ATTRS_03) {
                return false;
            }
            STYLEABLE_ATTRS_03 = true;
            this.wakeLock = wakeLock;
        }
        STYLEABLE_ATTRS_02.drain(this);
        return true;
    }

    @Override
    public final Exception getException() {
        synchronized (STYLEABLE_ATTRS_01) {
            return wakeLock;
        }
    }

    public final void setExceptionInternal(final Exception wakeLock) {
        Preconditions.checkNotNull(wakeLock,
                "Exception must not be null");
        synchronized (STYLEABLE_ATTRS_01) {
            // Unlike trySetException, a second completion fails this state check instead of
            // returning false.
            checkNotComplete();
            STYLEABLE_ATTRS_03 = true;
            this.wakeLock = wakeLock;
        }
        STYLEABLE_ATTRS_02.drain(this);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(
            Executor executor,
            final OnCompleteListener<TResult> listener) {
        STYLEABLE_ATTRS_02.add(new ExecutorCompletionListener<>(executor,
                listener));
        // If the task is already complete, no setter will run again, so a listener added late is
        // drained here.
        drainIfComplete();
        return this;
    }

    @Override
    public final boolean isComplete() {
        synchronized (STYLEABLE_ATTRS_01) {
            return STYLEABLE_ATTRS_03;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (STYLEABLE_ATTRS_01) {
            // A completed task with no stored exception counts as successful, even when its result
            // is null.
            return STYLEABLE_ATTRS_03
                    && !STYLEABLE_ATTRS_04
                    && wakeLock == null;
        }
    }

    public final void setResult(final TResult context) {
        synchronized (STYLEABLE_ATTRS_01) {
            checkNotComplete();
            STYLEABLE_ATTRS_03 = true;
            this.context = context;
        }
        STYLEABLE_ATTRS_02.drain(this);
    }

    public final boolean trySetResult(final TResult context) {
        synchronized (STYLEABLE_ATTRS_01) {
            if (STYLEABLE_ATTRS_03) {
                return false;
            }
            STYLEABLE_ATTRS_03 = true;
            this.context = context;
        }
        STYLEABLE_ATTRS_02.drain(this);
        return true;
    }
}
