/*
 * Turns an OptionListWithInput into the Intent that opens SelectOptionWithInputActivity. Each
 * choice becomes a SelectOption carrying its id, its text as a literal and its request-input flag,
 * in the list's order. The title and the input placeholder are passed along to the same intent.
 */
package eu.syrelio.features.maps.order;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.ListChoiceWithInput;
import eu.syrelio.api.model.order.OptionListWithInput;

import java.util.ArrayList;
import java.util.Iterator;

import app.common.Text;

import kotlin.collections.CollectionsKt;

public final class SelectOptionIntentFactory {
    public static final Intent toIntent(OptionListWithInput optionListWithInput, Context context) {
        // Called as an extension on the option list, which is why the receiver check is named
        // <this>.
        Intrinsics.checkNotNullParameter(optionListWithInput, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Iterable<ListChoiceWithInput> choiceList = optionListWithInput.getChoiceList();
        // Sized to the choice count when the iterable is a Collection, and to 10 otherwise.
        ArrayList<SelectOptionWithInputActivity.SelectOption> selectOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(choiceList, 10));
        Iterator<ListChoiceWithInput> it = choiceList.iterator();
        while (it.hasNext()) {
            ListChoiceWithInput choice = it.next();
            selectOptions.add(new SelectOptionWithInputActivity.SelectOption(choice.getId(), new Text.Literal(choice.getText()), choice.getRequestInput()));
        }
        SelectOptionWithInputActivity.Companion companion = SelectOptionWithInputActivity.Companion;
        Text.Literal literal = new Text.Literal(optionListWithInput.getTitle());
        return companion.createIntent(context, literal, selectOptions, optionListWithInput.getInputPlaceholder());
    }
}
