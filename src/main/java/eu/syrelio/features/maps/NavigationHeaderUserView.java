/*
 * Inflates the header layout into this horizontal LinearLayout and keeps references to its image,
 * name and email views. setUserData fills these views from a User and works with null. A null user
 * gives an empty name, a hidden email line and the avatar placeholder.
 */
package eu.syrelio.features.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.user.User;

import glide.ext.GlideAccess;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;

public final class NavigationHeaderUserView extends LinearLayout {
    public Map<Integer, View> viewCache;
    private final ImageView userImage;
    private final TextView userName;
    private final TextView userEmail;

    public NavigationHeaderUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");

        viewCache = new LinkedHashMap<>();
        // Attaching to this layout puts the children inside it. The findViewById calls below
        // depend on that, and checkNotNullExpressionValue fails fast if an id is missing from the
        // layout.
        View.inflate(context, R.layout.navigation_header_user_view, this);

        this.setGravity(Gravity.CENTER_VERTICAL);
        View imageView = this.findViewById(R.id.user_image);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(R.id.user_image)");
        userImage = (ImageView)imageView;
        View userNameView = this.findViewById(R.id.user_name);
        Intrinsics.checkNotNullExpressionValue(userNameView, "findViewById(R.id.user_name)");
        userName = (TextView)userNameView;
        View userMailView = this.findViewById(R.id.user_email);
        Intrinsics.checkNotNullExpressionValue(userMailView, "findViewById(R.id.user_email)");
        userEmail = (TextView)userMailView;
    }

    public final void setUserData(@Nullable User user) {
        // listOfNotNull drops missing parts, so there is no stray space. First "Ann" with a null
        // last name gives "Ann", and both null gives "".
        String userNameText = android.text.TextUtils.join(" ", CollectionsKt.listOfNotNull(new String[]{
                user != null ? user.getFirstName() : null,
                user != null ? user.getLastName() : null
        }));
        userName.setText(userNameText);
        userEmail.setText(user != null ? user.getEmail() : null);

        CharSequence email;
        boolean emailEmpty;
        if (user != null) {
            email = user.getEmail();
        } else {
            email = null;
        }
        // A null or empty email uses GONE, so the empty line takes up no space.
        if (email != null && email.length() != 0) {
            emailEmpty = false;
        } else {
            emailEmpty = true;
        }
        if (emailEmpty) {
            this.userEmail.setVisibility(View.GONE);
        } else {
            this.userEmail.setVisibility(View.VISIBLE);
        }

        // A null user passes a null URL to Glide. The avatar drawable is set as the placeholder
        // that shows while the picture loads.
        String pictureUrl = user != null ? user.getPictureUrl() : null;
        GlideAccess.with(this.getContext()).load(pictureUrl)
                .placeholder(R.drawable.avatar)
                .into(userImage);
    }
}
