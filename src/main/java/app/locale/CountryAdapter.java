/*
 * Shows each locale's country name written in that locale's own language, with the first letter
 * capitalised. Tapping a row passes its locale to the callback. Rows are read from the
 * constructor's list, which also drives the item count in LocaleListAdapter, not from a submitted
 * list.
 */
package app.locale;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;

import at.austrosoft.t4me.Holl_Inge.R;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;

public final class CountryAdapter extends LocaleListAdapter {

    private final List<Locale> locales;
    private final Function1<Locale, Unit> onLocaleSelected;

    public CountryAdapter(
            final List<Locale> locales,
            final Function1<? super Locale, Unit> onLocaleSelected
    ) {
        super(locales);
        this.locales = locales;
        this.onLocaleSelected = (Function1<Locale, Unit>) onLocaleSelected;
    }

    @Override
    public void onBindViewHolder(@NonNull final LocaleViewHolder holder, final int position) {
        // position indexes the constructor list, which matches getItemCount in LocaleListAdapter.
        final Locale locale = locales.get(position);
        final TextView textView = holder.itemView.findViewById(R.id.localeLabel);
        // Locale("de", "AT") yields its country name in German. capitalize raises a lowercase
        // first letter.
        final String label = kotlin.text.StringsKt.capitalize(locale.getDisplayCountry(locale));
        textView.setText(label);
        // The listener is replaced on every bind, so a recycled row reports its current locale.
        holder.itemView.setOnClickListener(view -> notifySelected(locale, view));
    }

    private void notifySelected(final Locale locale, final View view) {
        onLocaleSelected.invoke(locale);
    }
}
