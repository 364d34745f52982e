/*
 * Immutable value object describing a received push: a required id and PushType action, plus an
 * optional parameter, texts, image, account and expiry time, and a background-only flag. The
 * constructor rejects a null id or action. equals, hashCode and toString all cover the same nine
 * fields, so two instances built from identical values compare equal and hash alike.
 */
package eu.syrelio.api.model.dialog;

import java.time.OffsetDateTime;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class PushData {

    private final String id;
    private final PushType action;
    private final @Nullable String parameter;
    private final @Nullable String title;
    private final @Nullable String text;
    private final @Nullable String image;
    private final @Nullable String mbaccount;
    private final @Nullable OffsetDateTime expireDate;
    private final boolean backgroundOnly;

    public PushData(String id,
                    PushType action,
                    @Nullable String parameter,
                    @Nullable String title,
                    @Nullable String text,
                    @Nullable String image,
                    @Nullable String mbaccount,
                    @Nullable OffsetDateTime expireDate,
                    boolean backgroundOnly) {
        // Only id and action are checked, and Intrinsics throws at once if either is null; the
        // nullable parameters are stored exactly as given.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(action, "action");
        this.id = id;
        this.action = action;
        this.parameter = parameter;
        this.title = title;
        this.text = text;
        this.image = image;
        this.mbaccount = mbaccount;
        this.expireDate = expireDate;
        this.backgroundOnly = backgroundOnly;
    }

    public final PushType getAction() {
        return action;
    }

    public final boolean getBackgroundOnly() {
        return backgroundOnly;
    }

    public final @Nullable OffsetDateTime getExpireDate() {
        return expireDate;
    }

    public final String getId() {
        return id;
    }

    public final @Nullable String getImage() {
        return image;
    }

    /**
     * Compares all nine fields. Intrinsics.areEqual treats two nulls as equal and otherwise calls
     * equals, and the enum action is compared by identity.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PushData)) return false;
        PushData pushData = (PushData) obj;
        if (!Intrinsics.areEqual(id, pushData.id)) return false;
        if (action != pushData.action) return false;
        if (!Intrinsics.areEqual(parameter, pushData.parameter)) return false;
        if (!Intrinsics.areEqual(title, pushData.title)) return false;
        if (!Intrinsics.areEqual(text, pushData.text)) return false;
        if (!Intrinsics.areEqual(image, pushData.image)) return false;
        if (!Intrinsics.areEqual(mbaccount, pushData.mbaccount)) return false;
        // OffsetDateTime.equals also compares the offset, so the same instant written with
        // different offsets counts as different.
        if (!Intrinsics.areEqual(expireDate, pushData.expireDate)) return false;
        if (backgroundOnly != pushData.backgroundOnly) return false;
        return true;
    }

    public final @Nullable String getMbaccount() {
        return mbaccount;
    }

    public final @Nullable String getParameter() {
        return parameter;
    }

    public final @Nullable String getText() {
        return text;
    }

    /**
     * Standard 31-multiplier hash over the same fields as equals, with null fields contributing 0
     * and backgroundOnly adding 1 or 0; two objects that differ only in that flag therefore hash
     * exactly 1 apart.
     */
    @Override
    public int hashCode() {
        // id is non-null after construction, so it is hashed without a null check.
        int result = id.hashCode();
        result = 31 * result + action.hashCode();
        result = 31 * result + (parameter == null ? 0 : parameter.hashCode());
        result = 31 * result + (title == null ? 0 : title.hashCode());
        result = 31 * result + (text == null ? 0 : text.hashCode());
        result = 31 * result + (image == null ? 0 : image.hashCode());
        result = 31 * result + (mbaccount == null ? 0 : mbaccount.hashCode());
        result = 31 * result + (expireDate == null ? 0 : expireDate.hashCode());
        result = 31 * result + (backgroundOnly ? 1 : 0);
        return result;
    }

    public final @Nullable String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Prints every field, showing a null one as the text null.
        return "PushData(id=" + id + ", action=" + action + ", parameter=" + parameter + ", title=" + title + ", text=" + text + ", image=" + image + ", mbaccount=" + mbaccount + ", expireDate=" + expireDate + ", backgroundOnly=" + backgroundOnly + ')';
    }
}
