/*
 * Singleton function that maps any Boolean, false included, to true, so every force value becomes
 * a retry signal.
 */
package camera;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ReturnTrueMapper
	extends Lambda<Boolean>
	implements Function1<Boolean, Boolean> {

	public static final ReturnTrueMapper INSTANCE = new ReturnTrueMapper();

	ReturnTrueMapper() {
		super(1);
	}

	@Override
	public final Boolean invoke(Boolean it) {
		return Boolean.TRUE;
	}
}
