/*
 * A final subclass of PrivateBase whose only constructor is private, so it cannot be created from
 * outside.
 */
package com.alipay.internal;

public final class PrivateConstantsHolder extends PrivateBase {

	private PrivateConstantsHolder() {
		super();
	}
}
