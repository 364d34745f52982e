/*
 * Asks the user for a bookmark label in an AlertDialog and hands the entered text to a
 * LabelSaveListener when OK is pressed. The bookmark travels through the fragment arguments:
 * setBookmark writes it under the key "bookmark", and onCreateDialog reads it back to build the
 * title. A text watcher keeps the OK button disabled while the field is empty.
 */
package eu.syrelio.features.menu.bookmarks.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.Bookmark;

import app.bookmarks.view.EditRowHolder;

import app.util.KeyboardUtils;
import app.util.TextChangeListener;

/**
 * Dialog that asks for a label for a bookmark. setBookmark must be called before it is shown; the
 * bookmark is kept in the arguments, so a recreated dialog shows it too.
 */
public class BookmarkLabelDialog extends DialogFragment {

    private AlertDialog alertDialog;
    private EditRowHolder binding;
    private Bookmark bookmark;
    private BookmarkLabelDialog.LabelSaveListener listener;

    public interface LabelSaveListener {
        void onLabelSaved(String label);
    }

    /**
     * Enables OK only for non-empty text: typing "A" enables it, and clearing the field back to ""
     * disables it again.
     */
    private TextChangeListener textWatcher = new TextChangeListener() {
        @Override
        public void onTextChanged(String text) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(text.length() > 0);
        }
    };

    public static BookmarkLabelDialog newInstance() {
        Bundle args = new Bundle();
        BookmarkLabelDialog dialog = new BookmarkLabelDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_bookmark_label, null, false);
        binding = new EditRowHolder(view);
        binding.etLabel.addTextChangedListener(textWatcher);
        // Reads the bookmark written by setBookmark. This has to come before updateTitle, which
        // dereferences it.
        bookmark = (Bookmark) requireArguments().getSerializable("bookmark");
        updateTitle();

        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.bookmark_save_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is optional; without it OK just closes the dialog. The text
                        // is passed exactly as typed, without trimming.
                        if (listener != null) {
                            listener.onLabelSaved(binding.etLabel.getText().toString());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        // Button state is set once the dialog is showing, because AlertDialog only returns its
        // buttons after it has been shown. OK starts disabled and the keyboard opens on the label
        // field.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                KeyboardUtils.showKeyboard(binding.etLabel);
            }
        });

        return alertDialog;
    }

    /**
     * Throws if bookmark was never set.
     */
    private void updateTitle() {
        binding.tvTitle.setText(getString(R.string.bookmark_label_dialog_title, bookmark.getStreetWithNumber()));
    }

    public void setLabelListener(BookmarkLabelDialog.LabelSaveListener listener) {
        this.listener = listener;
    }

    public void setBookmark(Bookmark bookmark) {
        // Needs the arguments Bundle created by newInstance, since requireArguments throws when
        // none is set. Call it before the dialog is shown.
        requireArguments().putSerializable("bookmark", bookmark);
    }
}
