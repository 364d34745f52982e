package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.api.ApiService;
import app.login.UserSession;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.syrelio.App;
import eu.syrelio.api.model.dialog.DialogData;
import eu.syrelio.api.model.user.User;
import eu.syrelio.features.dialogs.ActionDialogActivity;
import eu.syrelio.features.login.signin.RegisterSignInActivity;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.payment.addpaymentmethod.list.NewPaymentMethodListActivity;
import eu.syrelio.features.payment.paying.PayingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import timber.log.Timber;

/**
 * Handler for actions of dialogs we get from the server for various occasions. All
 * the logic to handle the different actions is located here.
 *
 * For now, we mostly log messages for unknown/unsupported dialogs and report them to
 * crashlytics, so we can see if something that should be supported is not.
 */
public class DialogActionHandler {
    /**
     * Context to start activities from.
     */
    private final Context context;

    /**
     * DialogApi used to load other dialog data.
     */
    private final ApiService dialogRepository;

    /**
     * Current user session to read/write user credentials.
     */
    private final UserSession userSession;

    /**
     * Create a new handler that will act upon DialogData properties.
     *
     * @param context The context to use when creating new activities.
     *
     * @deprecated Use Dagger component to get dispatcher
     */
    @Deprecated
    public DialogActionHandler(final Context context) {
        this.context = context;
        final App app = (App) context.getApplicationContext();
        dialogRepository = app.getSessionStore();
        userSession = app.getUserSession();
    }

    /**
     * Inject new handler with all dependencies.
     *
     * @param context          Context to start activities and load views.
     * @param dialogRepository Straight-foward dependency to handle actions.
     * @param userSession      Current user session to read/write user credentials.
     */
    public DialogActionHandler(final Context context, final ApiService dialogRepository,
                               final UserSession userSession) {
        this.context = context;
        this.dialogRepository = dialogRepository;
        this.userSession = userSession;
    }

    /**
     * Handle the action we received.
     *
     * @param dialogData Details of the dialog the user wants to interact with.
     *
     * @return true if the action could be handled, false otherwise
     */
    public boolean handleDialog(final DialogData dialogData) {
        final String action = dialogData.getAction();
        // A missing action is the only case reported as unhandled; every other path, including
        // unknown actions, returns true.
        if (action == null) {
            Timber.d("dialog action is null");
            return false;
        }

        // Unsupported and unknown actions are recorded to Crashlytics and logged, but still count
        // as handled.
        switch (action) {
            case "SELECT_PRODUCT":
                final IllegalArgumentException e1 =
                        new IllegalArgumentException("Unsupported action " + action);
                FirebaseCrashlytics.getInstance().recordException(e1);
                Timber.e(e1, "Unsupported action");
                break;
            case "SHOW_DIALOG":
                final String dialogId = dialogData.getParameter();
                // An empty or null dialog ID is reported instead of loading, so loadDialog never
                // sees an empty ID from here.
                if (dialogId != null && !dialogId.isEmpty()) {
                    loadDialog(dialogId);
                } else {
                    final String message = "Action " + action + " with empty parameter (dialog ID)";
                    final IllegalStateException e = new IllegalStateException(message);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Timber.e(e, message);
                }
                break;
            case "OPEN_LINK":
                openUrl(dialogData);
                break;
            case "RATE_ORDER":
                openRateOrder(dialogData);
                break;
            case "ADD_PRODUCT":
                openMapsWithQuery(dialogData);
                break;
            case "PAY":
                openPaying();
                break;
            case "ADD_PAYMENT_METHOD":
                openAddPaymentMethod(dialogData);
                break;
            case "REGISTER_PAYMENT":
                registerPayment();
                break;
            case "REGISTER_ORDER":
                registerOrder();
                break;
            case "UPDATE_ORDER":
                openMapsLocation(dialogData);
                break;
            default:
                final IllegalArgumentException e2 =
                        new IllegalArgumentException("Unknown dialog action " + action);
                FirebaseCrashlytics.getInstance().recordException(e2);
                Timber.e(e2, "Unknown dialog action");
                break;
        }

        // Returned even when the action was unknown, unsupported, or its parameter was missing.
        return true;
    }

    /**
     * Load the dialog for the dialog ID given.
     *
     * @param dialogId Dialog ID to load.
     */
    private void loadDialog(final String dialogId) {
        // Guards callers other than handleDialog, which already filters empty IDs.
        if (dialogId.isEmpty()) {
            throw new IllegalArgumentException("Empty dialog ID");
        }
        // The dialog is fetched off the main thread and dispatched on the main thread, because
        // dispatching starts activities.
        dialogRepository.getDialog(dialogId)
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dispatchDialog);
    }

    /**
     * Dispatch dialog as returned by the server.
     *
     * @param dialog Dialog to dispatch.
     */
    private void dispatchDialog(final DialogData dialog) {
        // A dialog meant to be shown is displayed; otherwise its action runs directly without user
        // interaction.
        if (dialog.getShowDialog()) {
            ActionDialogActivity.showOnce(context, dialog);
        } else {
            // A loaded dialog whose action is SHOW_DIALOG would load another dialog, possibly the
            // same one, forever, so the chain is cut here and reported.
            if ("SHOW_DIALOG".equals(dialog.getAction())) {
                final String error = String.format(Locale.US, "Dialog %s requests recursive load " +
                        "with action %s", dialog.getId(), "SHOW_DIALOG");
                final IllegalStateException e = new IllegalStateException(error);
                FirebaseCrashlytics.getInstance().recordException(e);
                Timber.e(e, "Loaded dialogdata with SHOWDIALOG action --> endless recursion");
            } else {
                handleDialog(dialog);
            }
        }
    }

    /**
     * Open the product list with the search query given in the dialog data.
     *
     * @param dialogData Dialog data which should contain the search query parameter.
     */
    private void openMapsWithQuery(final DialogData dialogData) {
        // The parameter is used as an already encoded query string, so it must not be encoded
        // again; for example "a=1&b=2" reaches MapsActivity unchanged.
        final Uri uri = Uri.EMPTY.buildUpon()
                .encodedQuery(dialogData.getParameter())
                .build();
        startIntent(MapsActivity.createDataIntent(context, uri));
    }

    /**
     * Open a browser with the url form the supplied DialogData. If no url is present in the
     * parameter, no url can be opened -> do nothing.
     *
     * @param dialogData DialogData with the url to opn in the parameter property.
     */
    private void openUrl(final DialogData dialogData) {
        String url = dialogData.getParameter();
        // Null and empty parameters both end here without opening anything.
        if (TextUtils.isEmpty(url)) {
            Timber.d("parameter does not contain an url to open");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A chooser lets the user pick the app that opens the link.
        startIntent(Intent.createChooser(intent, ""));
    }

    /**
     * Starts a new intent, optionally enabling the flag for "starting in a new task" if the context
     * given is not an activity context.
     *
     * @param intent Intent to start now.
     */
    private void startIntent(final Intent intent) {
        // Starting an activity from a non-activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Open MapsActivity to rate the order given.
     *
     * @param dialogData DialogData of the order to rate.
     */
    private void openRateOrder(final DialogData dialogData) {
        startIntent(MapsActivity.createRatingIntent(context, dialogData.getParameter()));
    }

    /**
     * Open PayingActivity to pay the order.
     */
    private void openPaying() {
        final Intent newIntent = PayingActivity.createIntent(context, null);
        // setFlags replaces any flags the intent already had, so PayingActivity always starts in a
        // new task, even from an activity context.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent(newIntent);
    }

    /**
     * Open the order the dialog data points to.
     *
     * @param dialogData DialogData of the order to open.
     */
    private void openMapsLocation(final DialogData dialogData) {
        String orderId = dialogData.getOrderId();
        // If no order ID is given, fall back to the parameter of the dialog
        if (orderId == null) {
            orderId = dialogData.getParameter();
        }

        if (orderId != null) {
            startIntent(MapsActivity.createShowOrderIntent(context, orderId));
        }
    }

    /**
     * Open the list of payment methods that can be added.
     *
     * @param dialogData DialogData with the payment method in the parameter property.
     */
    private void openAddPaymentMethod(final DialogData dialogData) {
        final String paymentMethod = dialogData.getParameter();
        startIntent(NewPaymentMethodListActivity.createIntent(context, paymentMethod));
    }

    /**
     * Register the user if necessary for paying the current order.
     */
    private void registerPayment() {
        final User user = userSession.getCurrent().getData();
        // Only a known user without login credentials is sent to registration; a null user is
        // ignored.
        if (user != null && !user.getHasLoginCredentials()) {
            startIntent(RegisterSignInActivity.createPaymentIntent(context));
        }
    }

    /**
     * Register the currently existing order if necessary.
     */
    private void registerOrder() {
        final User user = userSession.getCurrent().getData();
        // All three conditions must hold: a known user, a missing name and no login credentials.
        if (user != null && user.isNameMissing() && !user.getHasLoginCredentials()) {
            startIntent(RegisterSignInActivity.IntentFactory.createPhoneCompletionIntent(context));
        }
    }
}
