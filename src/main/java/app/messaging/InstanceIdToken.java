/*
 * Immutable value holding an installation ID, an optional push token and a provider name, with
 * equality and hashing over all three fields.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;

public final class InstanceIdToken {
    private final String id;
    @Nullable
    private final String token;
    private final String provider;

    /**
     * id and provider are rejected when null; token may be null.
     */
    public InstanceIdToken(String id, @Nullable String token, String provider) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(provider, "provider");
        this.id = id;
        this.token = token;
        this.provider = provider;
    }

    @Nullable
    public final String getToken() {
        return token;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof InstanceIdToken)) return false;
        InstanceIdToken that = (InstanceIdToken) other;

        if (!Intrinsics.areEqual(id, that.id)) return false;
        if (!Intrinsics.areEqual(token, that.token)) return false;
        if (!Intrinsics.areEqual(provider, that.provider)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines fields as (id*31 + token)*31 + provider, with a null token counting as 0, so
        // objects that are equal under equals hash alike.
        int result = id.hashCode() * 31;
        String token = this.token;
        return (result + (token == null ? 0 : token.hashCode())) * 31 + provider.hashCode();
    }

    @Override
    public String toString() {
        return "InstanceIdToken(id=" + id + ", token=" + token + ", provider=" + provider + ")";
    }
}
