package app.signup;

import android.text.Editable;
import android.text.TextWatcher;

import eu.syrelio.api.model.signup.PhoneCode;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * A TextWatcher that recognizes changing country codes.<br>
 * <p/>
 * If a country code is found in the watched text, this {@link android.text.TextWatcher}
 * notifies the registered {@link Function2} about the index of the detected country code and
 * the remaining phone number.
 */
public final class PhoneCodeWatcher
        implements TextWatcher
{

    private final List<PhoneCode> phoneCodes;
    private final Function2<Integer, String, Unit> callback;

    public PhoneCodeWatcher(List<? extends PhoneCode> phoneCodes, Function2<? super Integer, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(phoneCodes, "phoneCodes");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.phoneCodes = (List<PhoneCode>) phoneCodes;
        this.callback = (Function2<Integer, String, Unit>) callback;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        Intrinsics.checkNotNullParameter(s, "s");
        // Only insertions of more than five characters at once are checked.
        if (count <= 5) {
            return;
        }

        List<PhoneCode> phoneCodes = this.phoneCodes;
        Iterator<PhoneCode> phoneCodesIterator = phoneCodes.iterator();
        // The index counts null entries too, so it stays aligned with positions in phoneCodes.
        int index = 0;

        // find the index of the first phone code matching the text
        while (true) {
            if (!phoneCodesIterator.hasNext()) {
                // With no match, -1 ends the watcher without calling the callback.
                index = -1;
                break;
            }

            PhoneCode it = phoneCodesIterator.next();
            if (it != null) {
                String code;
                boolean matches;
                check:
                {
                    code = it.getPhoneCode();
                    if (code != null) {
                        String checkedCode = it.getPhoneCode();
                        Intrinsics.checkNotNullExpressionValue(checkedCode, "it.phoneCode");
                        // The first matching code in list order wins, so a shorter code listed
                        // earlier takes precedence over a longer one.
                        if (kotlin.text.StringsKt.startsWith(s, checkedCode, false)) {
                            matches = true;
                            break check;
                        }
                    }

                    matches = false;
                }

                if (matches) {
                    break;
                }

                ++index;
            } else {
                ++index;
            }
        }

        if (index < 0) {
            return;
        }

        PhoneCode phoneCode = this.phoneCodes.get(index);
        if (phoneCode == null) {
            return;
        }

        // The code's length is cut from the front, e.g. code "+43" and text "+43664123" gives
        // "664123".
        CharSequence remainder = s.subSequence(phoneCode.getPhoneCode().length(), s.length());
        String phoneNumber =  remainder.toString();
        callback.invoke(index, phoneNumber);
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        Intrinsics.checkNotNullParameter(editable, "s");
    }
}
