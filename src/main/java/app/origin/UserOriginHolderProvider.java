/*
 * Dagger factory for UserOriginHolder. getInstance returns one shared factory, created lazily by
 * the nested holder class, while get and create build a new holder on every call.
 */
package app.origin;

import dagger.internal.Factory;

public final class UserOriginHolderProvider implements Factory<UserOriginHolder> {
	public static UserOriginHolderProvider getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public static UserOriginHolder create() {
		return new UserOriginHolder();
	}

	/**
	 * Nothing is cached here, so each call returns a separate holder with its own session.
	 */
	@Override
	public UserOriginHolder get() {
		return create();
	}

	private static final class SingletonHolder {
		private static final UserOriginHolderProvider INSTANCE = new UserOriginHolderProvider();
	}
}
