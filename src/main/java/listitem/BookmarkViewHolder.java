/*
 * Caches the child views of one bookmark row, so a RecyclerView adapter can rebind them for each
 * position without searching the hierarchy again. All eight references are resolved once in the
 * constructor from the row's root view and never change afterwards.
 */
package listitem;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.customviews.imageview.TaxiImageView;

/**
 * Holds references to views for a single bookmark item in a RecyclerView.
 */
public class BookmarkViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout bookmarkContainer;
        public final TaxiImageView iconView;
        public final LinearLayout iconOptionContainer;
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView notAllowedZipText;
        public final TextView descriptionText;

        public final ImageButton moreButton;

        /**
         * super(root) must run first because RecyclerView.ViewHolder keeps root as its itemView.
         * Each lookup is scoped to root, so ids resolve only inside this row, and an id the row
         * layout lacks leaves that field null. The order of the assignments has no effect on the
         * result.
         */
        public BookmarkViewHolder(View root) {
            super(root);
            bookmarkContainer = root.findViewById(R.id.vgBookmark);
            iconView = root.findViewById(R.id.ivIcon);
            iconOptionContainer = root.findViewById(R.id.vgIconOption);
            titleText = root.findViewById(R.id.tvTitle);
            subtitleText = root.findViewById(R.id.tvSubtitle);
            descriptionText = root.findViewById(R.id.tvDescription);
            moreButton = root.findViewById(R.id.btMore);
            notAllowedZipText = root.findViewById(R.id.tvNotAllowedZip);
        }
    }
