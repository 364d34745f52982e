/*
 * Books a ride for tomorrow at 09:00, opens its pre-order detail and taps the pickup-time row. It
 * answers the date picker and then the time picker that follows it. The activity's RESULT_CHANGED
 * result and the appointment time read back from the backend confirm the change.
 */
package eu.syrelio.features.menu.history.preorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.order.OrderFilter;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestUser;
import eu.syrelio.TestViews;
import eu.syrelio.features.menu.MenuSteps;

import java.time.LocalDateTime;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * A pre-order opened from the pre-order list gets a new pickup time from the date and time pickers;
 * the change reaches the backend and the list is told to reload.
 */
@RunWith(RobolectricTestRunner.class)
public class PreOrderDetailActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void changesThePickupTime() {
        ApiService api = TestUser.signIn("edit@example.com").getApiService();
        // Seconds and nanoseconds are zeroed so that the time read back can equal an exact
        // LocalDateTime later.
        LocalDateTime booked = LocalDateTime.now().plusDays(1).withHour(9).withMinute(0).withSecond(0).withNano(0);
        String id = MenuSteps.bookRide(booked);
        PreOrderDetailActivity activity = Robolectric.buildActivity(PreOrderDetailActivity.class,
                PreOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        RecyclerView options = activity.findViewById(R.id.recyclerView);
        // Once loaded, the options list has two rows, and row 1 is the pickup time.
        TestViews.waitFor(() -> options.getAdapter().getItemCount() == 2);

        View time = MenuSteps.row(options, 1);
        assertNotNull(TestViews.withText(time, "Abholzeit"));
        time.performClick();
        TestViews.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // The target is the day after the booking at 10:30; for example, a booking for the 5th at
        // 09:00 becomes the 6th at 10:30.
        LocalDateTime wanted = booked.plusDays(1).withHour(10).withMinute(30);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so a LocalDateTime month of 3 is passed as 2.
        date.updateDate(wanted.getYear(), wanted.getMonthValue() - 1, wanted.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker is opened by confirming the date, so it is awaited separately.
        TestViews.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(10, 30);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for RESULT_CHANGED, the result that tells the list to reload, before reading the
        // order back from the backend.
        TestViews.waitFor(() -> Shadows.shadowOf(activity).getResultCode() == PreOrderDetailActivity.RESULT_CHANGED);
        assertEquals(wanted, api.getOrderSingle(id, OrderFilter.ALL).blockingGet().getAppointmentTime());
    }
}
