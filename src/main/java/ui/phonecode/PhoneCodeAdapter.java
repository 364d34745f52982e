/*
 * Shows phone codes in a spinner. getView draws the closed spinner with the code alone, and
 * getDropDownView draws each open row with name and code; both go through bind, which reuses a
 * recycled view when one is given. setCodes copies the given list into the adapter's own list, so
 * later changes to the caller's list are not shown until setCodes is called again. Item ids are
 * simply positions.
 */
package ui.phonecode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import eu.syrelio.api.model.signup.PhoneCode;

/**
 * Spinner entries for phone codes: "+43" in the closed spinner, "Austria (+43)" in the list. An
 * entry without a code (the placeholder) shows its name only.
 */
public class PhoneCodeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<PhoneCode> codes = new ArrayList<>();

    public PhoneCodeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setCodes(List<PhoneCode> phoneCodes) {
        codes.clear();
        codes.addAll(phoneCodes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public PhoneCode getItem(int position) {
        return codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneCode code = getItem(position);
        // A null code marks the placeholder, which shows only its name. Both "43" and "+43" show
        // as "+43".
        String text = code.getPhoneCode() == null ? code.getLocalizedName() : withPlus(code.getPhoneCode());
        return bind(convertView, parent, android.R.layout.simple_spinner_item, text);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        PhoneCode code = getItem(position);
        String text = code.getPhoneCode() == null
                ? code.getLocalizedName()
                : code.getLocalizedName() + " (" + withPlus(code.getPhoneCode()) + ")";
        return bind(convertView, parent, android.R.layout.simple_spinner_dropdown_item, text);
    }

    private static String withPlus(String code) {
        // The plus is added only when it is missing, so a code is never shown with two.
        return code.startsWith("+") ? code : "+" + code;
    }

    private View bind(View convertView, ViewGroup parent, int layout, String text) {
        // A recycled view is reused as it is and only gets new text. The cast holds because the
        // root of both platform spinner layouts is a TextView.
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        ((TextView) view).setText(text);
        return view;
    }
}
