/*
 * Builds an AlertDialog from a DialogData with a title, a message, an optional image and up to
 * three server-defined buttons, then reports the user's choice to the server. The data is read
 * from the arguments in onCreate, before onCreateDialog uses it. A tapped button dismisses the
 * dialog and sends YES, NO or LATER with the dialog id, and YES also passes the data to a
 * DialogActionHandler. Dismissal is forwarded to an optional DismissListener, which
 * ActionDialogActivity uses to finish itself.
 */
package eu.syrelio.features.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import at.austrosoft.t4me.Holl_Inge.R;

import com.bumptech.glide.Glide;

import app.dialog.DefaultServerRequestSender;
import app.dialog.DialogActionHandler;
import app.dialog.SeenRegistry;
import app.dialog.ServerRequestSender;

import eu.syrelio.App;
import eu.syrelio.api.model.dialog.DialogButtonData;
import eu.syrelio.api.model.dialog.DialogData;

import java.util.Objects;

public class TaxiDialogFragment extends DialogFragment {
    private DialogData dialogData;
    private ImageView iconView;
    private ServerRequestSender actionHandler;
    private DialogActionHandler dialogStore;
    private DismissListener dismissListener;

    /**
     * Maps the tapped button to its reply string. Any other `which` value returns without sending
     * anything.
     */
    private DialogInterface.OnClickListener choiceListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismiss();

            final String userChoice;
            switch (which) {
                case DialogInterface.BUTTON_NEUTRAL:
                    userChoice = "LATER";
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    userChoice = "NO";
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    // Only YES also runs the local action for the dialog, and it does so before
                    // the reply is sent.
                    dialogStore.handleDialog(dialogData);
                    userChoice = "YES";
                    break;
                default:
                    return;
            }

            actionHandler.sendRequest(dialogData.getId(), userChoice);
        }
    };

    /**
     * Used for the fallback OK button, which always replies YES and, unlike choiceListener's YES,
     * does not call the DialogActionHandler.
     */
    private DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismiss();
            actionHandler.sendRequest(dialogData.getId(), "YES");
        }
    };

    public interface DismissListener {
        void onDialogClosed();
    }


    public static TaxiDialogFragment newInstance(DialogData dialogData) {
        Bundle args = new Bundle();
        args.putParcelable("data", dialogData);

        TaxiDialogFragment fragment = new TaxiDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no button data, or with all three labels empty, a single OK button is shown so the
     * dialog can still be answered. Otherwise each non-empty label becomes its own button; for
     * example, yes and later set gives a positive and a neutral button but no negative one.
     */
    private void setupButtons(AlertDialog.Builder builder) {
        DialogButtonData buttonData = dialogData.getDialogButtonData();
        if (buttonData == null || (
                !hasText(buttonData.getYes()) &&
                        !hasText(buttonData.getNo()) &&
                        !hasText(buttonData.getLater()))
                ) {
            builder.setPositiveButton(android.R.string.ok, okListener);
        } else {
            if (hasText(buttonData.getYes()))
                builder.setPositiveButton(buttonData.getYes(), choiceListener);
            if (hasText(buttonData.getNo()))
                builder.setNegativeButton(buttonData.getNo(), choiceListener);
            if (hasText(buttonData.getLater()))
                builder.setNeutralButton(buttonData.getLater(), choiceListener);
        }
    }

    /**
     * With no image URL the view is set to GONE, so the layout reserves no space for it.
     */
    private void loadImage() {
        if (!TextUtils.isEmpty(dialogData.getImage())) {
            Glide.with(requireActivity())
                    .load(dialogData.getImage())
                    .into(iconView);

            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the dialog, then records it in the registry. The tag matches the one
     * ActionDialogActivity looks up.
     */
    private static void showAndMark(FragmentManager activity, DialogData dialog, SeenRegistry seenRegistry) {
        TaxiDialogFragment.newInstance(dialog).show(activity, "dialog_dialog");
        seenRegistry.add(dialog.getOrderId(), dialog.getId());
    }

    /**
     * Unlike ActionDialogActivity.showOnce, this shows the fragment in the given fragment manager
     * rather than in a separate activity, and no dismiss listener is set.
     */
    public static void showOnce(FragmentManager activity, DialogData dialog) {
        final SeenRegistry seenRegistry = SeenRegistry.getInstance();
        // Skip dialogs that were already shown for this order.
        if (seenRegistry.contains(dialog.getOrderId(), dialog.getId()))
            return;

        showAndMark(activity, dialog, seenRegistry);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The inflated layout supplies the image view, while the builder supplies the title, the
        // message and the buttons.
        View layout = View.inflate(getContext(), R.layout.fragment_taxi_dialog, null);
        iconView = layout.findViewById(R.id.ivDialogImage);

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(dialogData.getTitle());
        builder.setMessage(dialogData.getText());
        builder.setView(layout);

        setupButtons(builder);

        final AlertDialog result = builder.create();
        // loadImage needs iconView, which is assigned from the inflated layout above, so the call
        // must stay after that lookup.
        loadImage();
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull fails fast when the fragment was created without arguments, which
        // newInstance always sets.
        dialogData = (DialogData) Objects.requireNonNull(getArguments()).getParcelable("data");
        actionHandler = new DefaultServerRequestSender(App.getInstance().getSessionStore());
        dialogStore = new DialogActionHandler(requireActivity());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is called before super.onDismiss, and it is null when the dialog was shown
        // through showOnce here.
        if (dismissListener != null) {
            dismissListener.onDialogClosed();
        }

        super.onDismiss(dialog);
    }

    private boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
