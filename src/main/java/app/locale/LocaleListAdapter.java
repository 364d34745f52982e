/*
 * Base RecyclerView adapter for locale rows. It inflates item_locale for each row and takes the
 * item count from the constructor's list. Subclasses bind the labels. The diff callback matches
 * items by language, country and variant and reports contents as unchanged, so matching items are
 * not rebound after a list update.
 */
package app.locale;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

public abstract class LocaleListAdapter extends ListAdapter<Locale, LocaleViewHolder> {

    /**
     * Sets getItemCount. ListAdapter's own list is not consulted for the count.
     */
    private final List<Locale> locales;

    public LocaleListAdapter(final List<Locale> locales) {
        super(new DiffUtil.ItemCallback<Locale>() {
            @Override
            public boolean areItemsTheSame(@NonNull final Locale oldItem, @NonNull final Locale newItem) {
                return Intrinsics.areEqual(oldItem.getLanguage(), newItem.getLanguage())
                        && Intrinsics.areEqual(oldItem.getCountry(), newItem.getCountry())
                        && Intrinsics.areEqual(oldItem.getVariant(), newItem.getVariant());
            }

            @Override
            public boolean areContentsTheSame(@NonNull final Locale oldItem, @NonNull final Locale newItem) {
                // Labels depend only on the locale's identity, which areItemsTheSame already
                // checks.
                return true;
            }
        });
        this.locales = locales;
    }

    @NonNull
    @Override
    public LocaleViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_locale,
                parent,
                false
        );
        return new LocaleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return locales.size();
    }
}
