/*
 * Shows a bottom sheet listing bookmark categories and reports the tapped one to a listener
 * supplied by the caller. The caller creates the sheet with newInstance, then passes the list
 * through setCategories and the callback through setListener before showing it. When the view is
 * created, setupList hands that same list to the adapter, and a tap looks up the category by its
 * position in it. Neither value is saved in the arguments, so a recreated sheet closes itself in
 * onCreate.
 */
package eu.syrelio.features.menu.bookmarks.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import eu.syrelio.api.model.BookmarkCategory;

import app.bookmarks.BookmarkCategoryAdapter;

import java.util.List;

public class BookmarkCategoryDialog extends BottomSheetDialogFragment {

    private CategorySelectionListener listener;
    /**
     * Shared by the adapter and the click handler, so position pos in the list view maps to
     * categories.get(pos). It must be set before onCreateView runs.
     */
    private List<BookmarkCategory> categories;
    private BookmarkCategoryAdapter categoryAdapter;

    public interface CategorySelectionListener {
        void onCategorySelected(BookmarkCategory category);
    }

    private void handleItemClick(AdapterView parent, View view, int pos, long id) {
        // The sheet is dismissed before the callback runs, so the listener is called while the
        // sheet is already closing.
        dismiss();

        // The listener is optional. Without it a tap only dismisses and selects nothing.
        if(listener != null){
            listener.onCategorySelected(categories.get(pos));
        }
    }

    /**
     * Attaches an empty arguments Bundle; no state is passed through it.
     */
    public static BookmarkCategoryDialog newInstance() {
        Bundle args = new Bundle();
        BookmarkCategoryDialog dialog = new BookmarkCategoryDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private void setupList(View view) {
        ListView listView = view.findViewById(R.id.bookmarkCategoryList);
        categoryAdapter = new BookmarkCategoryAdapter(getActivity());
        categoryAdapter.setCategories(categories);

        listView.setAdapter(categoryAdapter);
        listView.setOnItemClickListener((parent, v, pos, id) -> {
            handleItemClick(parent, v, pos, id);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation categories and listener are lost because they are not in the Bundle, so dismiss
        // runs here instead of showing an empty sheet.
        if(savedInstanceState != null){
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bookmark_category,null);
        setupList(view);
        return view;
    }

    public void setCategories(List<BookmarkCategory> categories){
        this.categories = categories;
    }

    public void setListener(CategorySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }
}
