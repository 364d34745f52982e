/*
 * One pager page built from a WelcomeItem passed as a parcelable argument. newInstance stores the
 * item, and onViewCreated reads it back to fill the picture and title. Fragment arguments are
 * restored when the fragment is recreated, so the page can rebuild itself.
 */
package eu.syrelio.features.login.welcome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.austrosoft.t4me.Holl_Inge.R;
import eu.syrelio.api.model.WelcomeItem;
import intro.IntroPageViews;

/**
 * One onboarding page: the item's picture and title.
 */
public class WelcomeFragment extends Fragment {
    private static final String ARG_ITEM = "item";

    /**
     * Uses arguments rather than a constructor parameter, because the fragment manager recreates
     * fragments through the no-argument constructor.
     */
    public static WelcomeFragment newInstance(WelcomeItem item) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, item);
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntroPageViews views = new IntroPageViews(view);
        // requireArguments throws if the fragment was made without arguments; a missing item
        // leaves the layout as it was inflated.
        WelcomeItem item = requireArguments().getParcelable(ARG_ITEM);
        if (item == null) {
            return;
        }
        // An image id of 0 means no picture. The image view is then set to GONE, so it takes no
        // space instead of leaving a gap.
        if (item.getImageRes() != 0) {
            views.image.setImageResource(item.getImageRes());
        } else {
            views.image.setVisibility(View.GONE);
        }
        views.title.setText(item.getTitle());
        // A welcome item carries one text; the description line stays empty.
        views.description.setVisibility(TextUtils.isEmpty(views.description.getText()) ? View.GONE : View.VISIBLE);
    }
}
