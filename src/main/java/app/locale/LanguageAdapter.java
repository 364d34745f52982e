package app.locale;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.functions.Function1;

import app.core.ResourceIds;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/**
 * Lists languages; Locale.ROOT stands for the device default and is labelled with the default's
 * display name.
 */
public final class LanguageAdapter extends LocaleListAdapter {

    private final List<Locale> locales;
    private final Locale deviceDefault;
    private final l_2<Locale, s_2> onLanguageSelected;

    public LanguageAdapter(
            final List<Locale> locales,
            final Locale deviceDefault,
            final l_2<? super Locale, s_2> onLanguageSelected
    ) {
        super(locales);
        this.locales = locales;
        this.deviceDefault = deviceDefault;
        this.onLanguageSelected = (l_2<Locale, s_2>) onLanguageSelected;
    }

    @Override
    public void onBindViewHolder(@NonNull final LocaleViewHolder holder, final int position) {
        final Locale locale = locales.get(position);
        // For Locale.ROOT the label names the device default in its own language; any other locale
        // shows its language name in that language.
        final String label = dm.l_2.a(locale, Locale.ROOT)
                ? holder.itemView.getContext().getString(
                        R.string.settings_change_language_language_device_default,
                        mm.l_2.f(deviceDefault.getDisplayName(deviceDefault))
                )
                : mm.l_2.f(locale.getDisplayLanguage(locale));
        final TextView textView = holder.itemView.findViewById(ResourceIds.localeLabel);
        textView.setText(label);
        // The listener is reset on every bind so recycled rows report the locale of their current
        // position.
        holder.itemView.setOnClickListener(view -> notifySelected(locale, view));
    }

    private void notifySelected(final Locale locale, final View view) {
        onLanguageSelected.g(locale);
    }
}
