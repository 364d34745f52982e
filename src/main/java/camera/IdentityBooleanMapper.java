/*
 * Singleton function that returns its Boolean unchanged, used as a filter that lets only true
 * values pass.
 */
package camera;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class IdentityBooleanMapper
	extends Lambda<Boolean>
	implements Function1<Boolean, Boolean> {

	public static final IdentityBooleanMapper INSTANCE = new IdentityBooleanMapper();

	IdentityBooleanMapper() {
		super(1);
	}

	@Override
	public final Boolean invoke(Boolean it) {
		return it;
	}
}
