/*
 * Lists languages, each named in its own language. A Locale.ROOT entry stands for "use the device
 * default" and is labelled with a string resource that includes the device default's full display
 * name. Tapping any row, including the ROOT one, passes that locale to the callback.
 */
package app.locale;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.functions.Function1;


import java.util.List;
import java.util.Locale;

import kotlin.Unit;

public final class LanguageAdapter extends LocaleListAdapter {

    private final List<Locale> locales;
    private final Locale deviceDefault;
    private final Function1<Locale, Unit> onLanguageSelected;

    public LanguageAdapter(
            final List<Locale> locales,
            final Locale deviceDefault,
            final Function1<? super Locale, Unit> onLanguageSelected
    ) {
        super(locales);
        this.locales = locales;
        this.deviceDefault = deviceDefault;
        this.onLanguageSelected = (Function1<Locale, Unit>) onLanguageSelected;
    }

    @Override
    public void onBindViewHolder(@NonNull final LocaleViewHolder holder, final int position) {
        final Locale locale = locales.get(position);
        // ROOT is compared by equality. Locale("fr") shows its language name in French with the
        // first letter capitalised, while ROOT shows deviceDefault's name plus its country in
        // brackets.
        final String label = kotlin.jvm.internal.Intrinsics.areEqual(locale, Locale.ROOT)
                ? holder.itemView.getContext().getString(
                        R.string.settings_change_language_language_device_default,
                        kotlin.text.StringsKt.capitalize(deviceDefault.getDisplayName(deviceDefault))
                )
                : kotlin.text.StringsKt.capitalize(locale.getDisplayLanguage(locale));
        final TextView textView = holder.itemView.findViewById(R.id.localeLabel);
        textView.setText(label);
        // The listener is set on each bind so that a recycled row reports its newly bound locale.
        holder.itemView.setOnClickListener(view -> notifySelected(locale, view));
    }

    private void notifySelected(final Locale locale, final View view) {
        onLanguageSelected.invoke(locale);
    }
}
