/*
 * Runs the order flow in Robolectric against a backend started once for the class: each test
 * reaches a product through OrderSteps.continueWithProduct, then works through its option cards on
 * the main screen, each checked with its continue button off before a value is given and on after.
 * Continuing from the last card starts the confirmation screen, which the test builds itself from
 * the started intent, and the placed order is read back from the backend. Activities started for a
 * result are built by hand from the recorded intent, and their result is fed back to the main
 * screen with receiveResult.
 */
package eu.syrelio.features.maps.order.mandatory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.Backend;

import eu.syrelio.TestViews;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.api.model.order.SelectionWithInput;
import eu.syrelio.api.model.order.StationScheduleDateTime;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.MapsActivityTest;
import eu.syrelio.features.maps.order.OrderSteps;
import eu.syrelio.features.maps.order.SelectOptionWithInputActivity;
import eu.syrelio.features.order.confirmation.OrderConfirmationActivity;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * A product with a mandatory option asks for it before the order goes out: the continue button
 * waits for a value within the option's rule (here a number of persons from 5 to 8), then the
 * confirmation screen places the order with that value. The other kinds (date, list, list with
 * input, station schedule) each hold the continue button to their own rule too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.NoGeocoderService.class)
public class MandatoryOptionTest {
    /**
     * The backend's URL is put into the system property base_url once, before any test builds an
     * activity.
     */
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void asksForTheMandatoryNumberBeforeOrdering() {
        MapsActivity maps = OrderSteps.continueWithProduct("mandatory@example.com", "Großraumtaxi");
        View screen = maps.getWindow().getDecorView();

        // The option card appears asynchronously after the product is chosen, so the test waits
        // for it before reading it.
        TestViews.waitFor(() -> screen.findViewById(R.id.card) != null);
        View card = screen.findViewById(R.id.card);
        assertEquals("Anzahl Personen", ((TextView) card.findViewById(R.id.title)).getText().toString());
        View next = card.findViewById(R.id.action_continue);
        // The option has no value yet, so continue stays disabled until one is entered.
        assertFalse(next.isEnabled());
        card.findViewById(R.id.input).performClick();
        // Clicking the input opens a dialog; getLatestDialog returns the last one shown, and its
        // first EditText holds the number.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText number = TestViews.all(dialog.getWindow().getDecorView(), EditText.class).get(0);
        // 9 lies above the allowed range, so the dialog's OK stays disabled; 6 lies inside it and
        // is accepted.
        number.setText("9");
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        number.setText("6");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The value reaches the card asynchronously, so the test waits instead of asserting at
        // once.
        TestViews.waitFor(next::isEnabled);
        next.performClick();

        TestViews.waitFor(() -> Shadows.shadowOf(maps).peekNextStartedActivity() != null);
        // The confirmation screen is started as a plain activity, not for a result, so the test
        // builds it from this intent.
        Intent confirm = Shadows.shadowOf(maps).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class, confirm).setup().get();
        // Ordering is enabled only once the confirmation screen has loaded.
        TestViews.waitFor(() -> confirmation.findViewById(R.id.action_order).isEnabled());
        confirmation.findViewById(R.id.action_order).performClick();

        Order order = OrderSteps.awaitOrders().get(0);
        assertEquals("Großraumtaxi", order.getOrderName());
        // Options are matched by id; findFirst().get() throws if the order lacks the option, which
        // fails the test. The value comes back as the string "6".
        ProductOption<?> persons = order.getOptions().stream().filter(o -> o.getId().equals("PERSONEN")).findFirst().get();
        assertEquals("6", persons.getValue());
    }

    /**
     * The small bus asks, in its options' order, for the return trip's time (none yet: in an hour),
     * the luggage (preselected: another choice), the help boarding (chosen on its own screen with
     * the text that choice asks for) and the departure from the stop at the pickup (tomorrow's first).
     */
    @Test
    public void asksForEachKindOfMandatoryOption() {
        MapsActivity maps = OrderSteps.continueWithProduct("kleinbus@example.com", "Kleinbus");
        View screen = maps.getWindow().getDecorView();

        // continueOf waits for the card with that title, since each step's card appears only after
        // the previous one is continued.
        View next = continueOf(screen, "Rückfahrt");
        assertFalse(next.isEnabled());
        screen.findViewById(R.id.mapPickerIn1Hour).performClick();
        TestViews.waitFor(next::isEnabled);
        next.performClick();

        View luggage = continueOf(screen, "Gepäck");
        assertTrue(luggage.isEnabled());
        // The first two taps on the same row leave the card's continue disabled and the third
        // enables it again; the order later carries only "3", so the preselected choice is not
        // kept.
        View threeCases = TestViews.rowOf(TestViews.withText(screen, "Bis 3 Koffer"));
        threeCases.performClick();
        threeCases.performClick();
        TestViews.waitFor(() -> !luggage.isEnabled());
        threeCases.performClick();
        TestViews.waitFor(luggage::isEnabled);
        luggage.performClick();

        View help = continueOf(screen, "Hilfe beim Einsteigen");
        assertFalse(help.isEnabled());
        // The container starts SelectOptionWithInputActivity for a result; the test builds it,
        // picks "Anderes", types the text, submits, and hands back both the result code and the
        // intent.
        screen.findViewById(R.id.option_container).performClick();
        ShadowActivity.IntentForResult choose = Shadows.shadowOf(maps).getNextStartedActivityForResult();
        SelectOptionWithInputActivity choice = Robolectric.buildActivity(SelectOptionWithInputActivity.class, choose.intent).setup().get();
        TestViews.waitFor(() -> TestViews.withText(choice.getWindow().getDecorView(), "Anderes") != null);
        TestViews.rowOf(TestViews.withText(choice.getWindow().getDecorView(), "Anderes")).performClick();
        ((TextView) choice.findViewById(R.id.input)).setText("Gehstock");
        choice.findViewById(R.id.btnSubmit).performClick();
        Shadows.shadowOf(maps).receiveResult(choose.intent, Shadows.shadowOf(choice).getResultCode(), Shadows.shadowOf(choice).getResultIntent());
        TestViews.waitFor(help::isEnabled);
        help.performClick();

        View departure = continueOf(screen, "Abfahrt");
        NumberPicker days = screen.findViewById(R.id.date_picker);
        // NumberPicker.setValue does not call its change listener, so the test calls it itself
        // with old 0 and new 1, moving from today to tomorrow.
        days.setValue(1);
        Shadows.shadowOf(days).getOnValueChangeListener().onValueChange(days, 0, 1);
        NumberPicker times = screen.findViewById(R.id.time_picker);
        // Tomorrow's first departure is formatted in the default locale's short time style, so the
        // check follows the locale; the shown entry only has to start with it.
        String first = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(LocalTime.of(6, 30));
        // the picker hides the times while the chosen day's are loading, and shows today's until then
        TestViews.waitFor(() -> times.getVisibility() == View.VISIBLE && times.getDisplayedValues() != null
                && times.getDisplayedValues()[times.getValue()].startsWith(first));
        // No time is tapped: once tomorrow's times load, the selected one is enough to enable
        // continue.
        assertTrue(departure.isEnabled());
        departure.performClick();

        TestViews.waitFor(() -> Shadows.shadowOf(maps).peekNextStartedActivity() != null);
        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class,
                Shadows.shadowOf(maps).getNextStartedActivity()).setup().get();
        TestViews.waitFor(() -> confirmation.findViewById(R.id.action_order).isEnabled());
        confirmation.findViewById(R.id.action_order).performClick();
        Order order = OrderSteps.awaitOrders().get(0);
        assertEquals("Kleinbus", order.getOrderName());
        assertEquals(Arrays.asList("3"), value(order, "GEPAECK"));
        assertEquals(new SelectionWithInput("AND", "Gehstock"), value(order, "HILFE"));
        // Day index 1 chosen above gives tomorrow, and 6:30 is its first departure.
        assertEquals(LocalDate.now().plusDays(1).atTime(6, 30), ((StationScheduleDateTime) value(order, "A-FAHRPLAN")).getDate());
    }

    /** The continue button of the option step with that title, once it shows. */
    private static View continueOf(View screen, String title) {
        // A one-element array lets the lambda store the found card, since a captured local must be
        // effectively final.
        View[] card = new View[1];
        // Every view with the card id is compared by its title; contentEquals accepts any
        // CharSequence text, and the first match is returned.
        TestViews.waitFor(() -> (card[0] = TestViews.all(screen, View.class).stream().filter(c -> c.getId() == R.id.card
                && title.contentEquals(((TextView) c.findViewById(R.id.title)).getText())).findFirst().orElse(null)) != null);
        return card[0].findViewById(R.id.action_continue);
    }

    /**
     * Same lookup by option id as above; it throws if no option has that id.
     */
    private static Object value(Order order, String id) {
        return order.getOptions().stream().filter(o -> o.getId().equals(id)).findFirst().get().getValue();
    }
}
