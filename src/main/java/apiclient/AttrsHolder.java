/*
 * Immutable holder that keeps an API call delegate, an int and an API instance together, all set
 * once by the constructor.
 */
package apiclient;

import apicore.ApiInstance;

public final class AttrsHolder {
    public final com.google.android.gms.common.api.internal.ApiCallDelegate STYLEABLE_ATTRS_01;
    public final int STYLEABLE_ATTRS_02;
    public final ApiInstance<?> STYLEABLE_ATTRS_03;

    /**
     * Each argument is stored as given, with no checks, so either reference field may be null.
     */
    public AttrsHolder(final com.google.android.gms.common.api.internal.ApiCallDelegate stylabelAttrs01, final int stylabelAttrs02, final ApiInstance<?> stylabelAttrs03) {
        this.STYLEABLE_ATTRS_01 = stylabelAttrs01;
        this.STYLEABLE_ATTRS_02 = stylabelAttrs02;
        this.STYLEABLE_ATTRS_03 = stylabelAttrs03;
    }
}
