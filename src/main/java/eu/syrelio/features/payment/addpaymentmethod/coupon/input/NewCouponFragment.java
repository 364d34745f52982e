/*
 * Lets the user add a voucher payment method by typing a code or scanning a barcode. initialize
 * wires the coupon presenter, the input field handler and the payment method view model, and
 * starts the camera scanner if permission is already held. If no type was passed in, types are
 * loaded and the first voucher type is picked. focusRequiredField then builds the input field, and
 * bindInputField stores it. Codes go through submitCode to the presenter, which disables save. On
 * success the activity result is set and a dialog offers to finish. Errors re-enable save and
 * scanning.
 */
package eu.syrelio.features.payment.addpaymentmethod.coupon.input;

import scanner.ScannerViewHolder;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import at.austrosoft.t4me.Holl_Inge.R;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.api.ApiService;
import app.core.ServicesHelper;
import app.dialogs.AlertDialogs;
import app.dialogs.BackendErrorDialog;

import coupon.CouponPresenter;
import coupon.CouponPresenterImpl;
import coupon.CouponView;

import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.order.InputField;
import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.api.model.payment.PaymentMethodTypesResult;
import eu.syrelio.api.model.payment.SettlementType;
import eu.syrelio.features.payment.addpaymentmethod.list.NewPaymentMethodDialogFragment;
import eu.syrelio.features.payment.addpaymentmethod.list.PaymentMethodListViewModel;
import eu.syrelio.features.payment.addpaymentmethod.list.PaymentMethodListPresenter;
import eu.syrelio.features.payment.addpaymentmethod.list.PaymentMethodListView;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;


import java.util.Arrays;
import java.util.List;

import app.util.TextChangeListener;

public class NewCouponFragment extends Fragment implements CouponView, InputFieldListener,
    ActivityCompat.OnRequestPermissionsResultCallback, PaymentMethodListView {
  private CouponPresenter voucherPresenter;
  private InputFieldHandler inputFieldHandler;

  private PaymentMethodListPresenter viewModel;
  private PaymentMethodType paymentMethodType;

  private ScannerViewHolder binding;
  private DecoratedBarcodeView barcodeView;

  private EditText codeInput;
  private MenuItem saveMenuItem;
  private InputField inputField;
  /**
   * Starts true, is cleared in applyScannedCode, and is set again by showUnknownError and
   * showError.
   */
  private boolean scanEnabled = true;

  /**
   * Positive button of the success dialog. It closes the activity, then starts the follow-up
   * intent from the arguments if one was passed; with createIntent that intent is null and nothing
   * starts.
   */
  private DialogInterface.OnClickListener finishClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      FragmentActivity activity = requireActivity();
      activity.finish();

      Intent launchIntent = getArguments().getParcelable("launchOnSuccess");
      if (launchIntent != null) {
        activity.startActivity(launchIntent);
      }
    }
  };

  private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      boolean handled = false;

      // Only the Done action with non-empty text submits; other actions return false so the
      // default handling still runs.
      if (actionId == EditorInfo.IME_ACTION_DONE && codeInput.getText().length() > 0) {
        submitCode(codeInput.getText().toString());
        return true;
      }
      return handled;
    }
  };
  private TextChangeListener textWatcher;
  private final View.OnClickListener permissionClickListener = view -> requestCameraPermission(view);

  public static NewCouponFragment newInstance(PaymentMethodType paymentMethodType, Intent launchOnSuccess) {
    Bundle args = new Bundle();
    args.putSerializable("type", paymentMethodType);
    args.putParcelable("launchOnSuccess", launchOnSuccess);

    NewCouponFragment fragment = new NewCouponFragment();
    fragment.setArguments(args);

    return fragment;
  }

  public NewCouponFragment() {
    // Save is enabled only while the field holds text. saveMenuItem stays null until the options
    // menu is created, so earlier changes do nothing.
    textWatcher = new TextChangeListener() {
      @Override
      public void onTextChanged(String content) {
        if (saveMenuItem != null) {
          saveMenuItem.setEnabled(content.length() > 0);
        }
      }
    };
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // 1 is the request code used in requestCameraPermission.
    if (requestCode == 1) {
      // An empty result array, as when the request is interrupted, counts as denied.
      boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

      if (granted) {
        startScanner();
        binding.noPermissionView.setVisibility(View.GONE);
      } else {
        binding.noPermissionView.setVisibility(View.VISIBLE);
      }
    }

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  private void requestCameraPermission(View view) {
    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
  }

  /**
   * Called from the decoder callback. The code is applied on the UI thread and dropped when the
   * fragment is detached or a scan is already being submitted.
   */
  private void deliverScannedCode(final String text) {
    if (getActivity() == null) {
      return;
    }

    if (!scanEnabled) {
      // don't scan additional codes if one has already been juuust scanned.
      return;
    }

    getActivity().runOnUiThread(() -> applyScannedCode(text));
  }

  private void applyScannedCode(String text) {
    // Scans that arrive before the type is known or the field is bound are ignored, and scanning
    // stays enabled.
    if (paymentMethodType == null || inputField == null) {
      return;
    }
    // Blocks further scans until a failure re-enables them in showUnknownError or showError;
    // success leaves scanning off.
    scanEnabled = false;
    submitCode(text);
    codeInput.setText(text);
  }

  private void submitCode(String code) {
    setSaveEnabled(false);
    voucherPresenter.submitCoupon(paymentMethodType.getId(), inputField, code);
  }

  private void handleBarcodeResult(BarcodeResult barcodeResult) {
    String text = barcodeResult.getText();
    deliverScannedCode(text);
  }

  /**
   * Builds a view for the first text input in the type's field list only, and skips the rest. It
   * dereferences paymentMethodType, so it runs only after a type is set.
   */
  private void focusRequiredField() {
    for (InputField input : paymentMethodType.getPaymentInput().getFieldList()) {
      if (input.isTextInput()) {
        inputFieldHandler.buildView(input);
        break;
      }
    }
  }

  private void onDialogDismissed(DialogInterface dialogInterface, int which) {
    requireActivity().finish();
  }

  private void setSaveEnabled(boolean enabled) {
    if (saveMenuItem != null) {
      saveMenuItem.setEnabled(enabled);
    }
  }

  private void initialize() {
    App app = (App) getActivity().getApplication();
    ApiService apiService = app.getSessionStore();

    voucherPresenter = new CouponPresenterImpl(this, apiService);
    inputFieldHandler = new DefaultInputFieldHandler(this, getContext());

    // A custom factory is needed because the view model takes constructor arguments; create runs
    // only when this fragment has no stored instance yet.
    viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new PaymentMethodListViewModel(
            apiService, app.userManager.getActiveComponent().getPaymentMethodsRepository(), new ServicesHelper(), null, null, null);
      }
    }).get(PaymentMethodListViewModel.class);
    // Paired with attachView(null) in onDestroyView.
    viewModel.attachView(this);

    binding.scanButton.setOnClickListener(permissionClickListener);

    // Either starts the scanner at once or shows the scan button that asks for permission.
    checkCameraPermission();

    // Without a type in the arguments, showMethodTypes later picks one and builds the field;
    // otherwise the field is built straight away.
    if (paymentMethodType == null) {
      viewModel.loadPaymentMethodTypes();
    } else {
     focusRequiredField();
    }
  }

  private void startScanner() {
    // Only these six formats are decoded; codes in other formats are not reported.
    List<BarcodeFormat> formats = Arrays.asList(
        BarcodeFormat.QR_CODE,
        BarcodeFormat.UPC_E,
        BarcodeFormat.CODE_39,
        BarcodeFormat.ITF,
        BarcodeFormat.CODE_128,
        BarcodeFormat.PDF_417);
    barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
    barcodeView.setVisibility(View.VISIBLE);
    // Continuous mode keeps reporting results for as long as the code is in view, which is why
    // scanEnabled drops repeats.
    barcodeView.decodeContinuous(result -> handleBarcodeResult(result));

    binding.scanButton.setVisibility(View.GONE);
  }

  private void checkCameraPermission() {
    int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
    boolean granted = permission == PackageManager.PERMISSION_GRANTED;

    if (granted) {
      startScanner();
    } else {
      binding.scanButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu is not called and saveMenuItem stays null.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_new_coupon, menu);
    saveMenuItem = menu.findItem(R.id.menuSave);

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Read before initialize, which branches on whether it is null.
    this.paymentMethodType = (PaymentMethodType) getArguments().getSerializable("type");

    View view = inflater.inflate(R.layout.fragment_new_coupon, container, false);
    binding = new ScannerViewHolder(view);
    barcodeView = view.findViewById(R.id.vgScanner);

    // Runs on every view creation, so the presenter, the handler and the camera wiring are rebuilt
    // for each new view.
    initialize();

    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Keeps the view model from calling into a view that no longer exists.
    viewModel.attachView(null);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menuSave) {
      submitCode(codeInput.getText().toString());
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Releases the camera while the fragment is in the background; onResume starts it again.
    barcodeView.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    barcodeView.resume();
  }

  @Override
  public void bindInputField(InputField input, View view) {
    this.inputField = input;

    codeInput = ((EditText) view);
    // The default hint is used only when the field has no description.
    if (TextUtils.isEmpty(input.getDescription())) {
      codeInput.setHint(R.string.payment_coupon_default_hint);
    }
    codeInput.requestFocus();
    codeInput.setOnEditorActionListener(editorActionListener);

    binding.formView.addView(codeInput);

    codeInput.addTextChangedListener(textWatcher);
  }

  @Override
  public void showMethodTypes(PaymentMethodTypesResult paymentMethods) {
    for (PaymentMethodType type : paymentMethods.getPaymentMethodTypes()) {
      // The first voucher type wins; if there is none, no field is built and codeInput stays
      // unset.
      if (type.isGutschein()) {
        paymentMethodType = type;
        focusRequiredField();
        break;
      }
    }
  }

  @Override
  public void showProgress() {

  }

  @Override
  public void showUnknownError() {
    AlertDialogs.showConnectionError(getContext());
    // After a connection failure, the same code can be scanned or saved again.
    scanEnabled = true;
    setSaveEnabled(true);
  }

  @Override
  public void showSettlementDialog(List<SettlementType> settlementTypes) {

  }

  @Override
  public void onPaymentMethodAdded(PaymentMethodPostResult paymentMethodPostResult) {
    Analytics.trackEvent(AnalyticsCategory.VOUCHER, "VOUCHER_ADDED");

    NewPaymentMethodDialogFragment addedMethodDialog =
        NewPaymentMethodDialogFragment.newInstance(paymentMethodPostResult, paymentMethodType);

    // The result is set before the dialog is shown, so the caller gets RESULT_OK with the method
    // however the activity ends.
    Intent result = new Intent().putExtra("method", paymentMethodPostResult.getPaymentMethod());
    getActivity().setResult(Activity.RESULT_OK, result);

    addedMethodDialog.setPositiveClickListener(finishClickListener);
    // Not cancelable, so the dialog can only be left through finishClickListener.
    addedMethodDialog.setCancelable(false);
    addedMethodDialog.show(getFragmentManager(), "dialog_result");
  }

  @Override
  public void selectMethodType(PaymentMethodType paymentMethodType) {

  }

  @Override
  public void showAddedResult(PaymentMethodPostResult paymentMethodPostResult) {

  }

  @Override
  public void clearMethods() {

  }

  @Override
  public void showError(BackendError backendError) {
    scanEnabled = true;
    setSaveEnabled(true);
    Analytics.trackEvent(AnalyticsCategory.VOUCHER, "VOUCHER_INVALID");
    if (getView() != null) {
      Snackbar.make(getView(), backendError.getErrorText(), Snackbar.LENGTH_SHORT)
          .show();
    }
  }

  @Override
  public void showBackendError(BackendError backendError) {

  }

  @Override
  public void hideProgress() {

  }

  @Override
  public void showErrorDialog() {
    // Dismissing the error dialog closes the whole activity.
    BackendErrorDialog.show(requireContext(), null, this::onDialogDismissed);
  }
}
