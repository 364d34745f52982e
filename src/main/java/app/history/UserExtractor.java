package app.history;

import eu.syrelio.api.model.user.User;

/**
 * Unwraps the User from its wrapper. The result may be null.
 */
final class UserExtractor extends dm.m_2<User> implements cm.l_2<rk.a_2<User>, User> {

    public static final UserExtractor instance = new UserExtractor();

    UserExtractor() {
        super(1);
    }

    @Override
    @ln.a_2
    public final User g(rk.a_2<User> it) {

        dm.l_2.f(it, "it");

        return (User)it.a();
    }
}
