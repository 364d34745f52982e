/*
 * Helpers that turn API product options into form metadata.
 */
package app.channel;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.forms.FormOptionType;
import eu.syrelio.forms.Meta;

public final class ProductOptionMappersKt {
    /**
     * Identity mapping: after the null check the same string comes back.
     */
    public static final String toProductOptionType(String str) {
        Intrinsics.checkNotNullParameter(str, "$this$toProductOptionType");
        return str;
    }

    public static final Meta toProductOption(Meta.Companion companion, ProductOption<?> productOption) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        Intrinsics.checkNotNullParameter(productOption, "productOption");
        // Copies the id, icon and readonly flag from the option and wraps its type with
        // FormOptionType.constructorImpl. The last Meta argument is always false.
        return new Meta(productOption.getId(), FormOptionType.constructorImpl(productOption.getType()), productOption.getIcon(), productOption.isReadonly(), false);
    }
}
