/*
 * A Retrofit interface that declares the backend's REST endpoints; Retrofit generates the
 * implementation, and each method becomes one HTTP request on a path resolved against the client's
 * base URL. Completable results report only success or failure and ignore any body, while Single,
 * Maybe and Observable results are parsed by the configured converters. Path values are
 * URL-encoded, null query values are dropped and primitive query values are always sent. Several
 * methods issue identical requests and differ only in name or in the type the response is read
 * into.
 */
package app.api;

import at.norvatix.moshi.converter.envelope.EnvelopeJson;
import at.norvatix.moshi.converter.envelope.IgnoreErrorElements;

import app.order.OrderFilter;
import app.signing.TypedValue2;

import eu.syrelio.api.adapter.SerializeNulls;
import eu.syrelio.api.converter.AsJson;
import eu.syrelio.api.converter.UseJsonName;
import eu.syrelio.api.model.Bookmark;
import eu.syrelio.api.model.BookmarkCategory;
import eu.syrelio.api.model.FavoriteDriver;
import eu.syrelio.api.model.Help;
import eu.syrelio.api.model.Order;
import eu.syrelio.api.model.ProductHash;
import eu.syrelio.api.model.Station;
import eu.syrelio.api.model.VehiclesResult;
import eu.syrelio.api.model.business.CostCenter;
import eu.syrelio.api.model.business.CreateCostCenter;
import eu.syrelio.api.model.dialog.DialogData;
import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.AddressType;
import eu.syrelio.api.model.order.DistanceInfo;
import eu.syrelio.api.model.order.NewOrder;
import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.OrderUpdate;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.order.Product;
import eu.syrelio.api.model.order.StationScheduleDateTime;
import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.PaymentMethodTypesResult;
import eu.syrelio.api.model.payment.PaymentMethodsResult;
import eu.syrelio.api.model.payment.PaymentProcessPairingCode;
import eu.syrelio.api.model.payment.PaymentSettings;
import eu.syrelio.api.model.payment.process.PaymentProcess;
import eu.syrelio.api.model.payment.process.PaymentProcessPaymentMethods;
import eu.syrelio.api.model.payment.process.PaymentProcessResult;
import eu.syrelio.api.model.payment.process.PaymentProcessState;
import eu.syrelio.api.model.payment.process.PaymentRequest;
import eu.syrelio.api.model.payment.process.PaymentResult;
import eu.syrelio.api.model.referral.AppEvent;
import eu.syrelio.api.model.request.PaymentMethodRequest;
import eu.syrelio.api.model.signup.RequestVerificationData;
import eu.syrelio.api.model.signup.SubmitVerificationData;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.signup.UserRequest;
import eu.syrelio.api.model.signup.password.AuthRequest;
import eu.syrelio.api.model.user.User;
import eu.syrelio.features.main.map.OrderState;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.time.LocalDate;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Tag;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Sends the OrderUpdate as a PATCH to orders/{order_id}; modifyOrder, updateOrderDetails,
     * replaceOrder and patchOrder build exactly the same request, so changing the path or body
     * type here and not there splits behaviour between callers.
     */
    @PATCH("orders/{order_id}")
    Completable updateOrder(@Path("order_id") String orderId, @Body OrderUpdate data);

    /**
     * PATCHes users/me like updateUser but discards the response, while updateUser reads the user
     * back from under the "user" key.
     */
    @PATCH("users/me")
    Completable replaceUser(@Body UserRequest newData);

    /**
     * Same request as getPaymentMethodTypes called with three nulls, because Retrofit omits null
     * query parameters.
     */
    @GET("paymentMethodTypes")
    Observable<PaymentMethodTypesResult> getPaymentMethodTypesAll();

    @DELETE("orders/{order_id}")
    Completable cancelOrder(@Path("order_id") String orderId);

    @PATCH("paymentMethods/{payment_method_id}")
    Observable<PaymentMethodPostResult> updatePaymentMethod(@Path("payment_method_id") String paymentMethodId, @Body PaymentMethodRequest paymentMethod);

    @PATCH("users/me/paymentSettings")
    Completable updatePaymentSettings(@Body PaymentSettings paymentSettings);

    /**
     * The OrderFilter becomes the "view" text through a registered string converter or, failing
     * that, its toString(); getOrder sends the view as a raw String and parses into a different
     * Order type.
     */
    @GET("orders/{order_id}")
    Single<eu.syrelio.api.model.order.Order> getOrderSingle(@Path("order_id") String orderId, @Query("view") OrderFilter orderFilter);

    @GET("dialogs/{dialog_id}")
    Maybe<DialogData> getDialog(@Path("dialog_id") String dialogId);

    /**
     * Either argument may be null to leave that filter out of the query string.
     */
    @GET("orders")
    Single<List<eu.syrelio.api.model.order.Order>> getOrdersList(@Query("state") String state, @Query("view") String view);

    @POST("paymentMethods")
    Observable<PaymentMethodPostResult> addPaymentMethod(@Body PaymentMethodRequest paymentMethod);

    /**
     * offset and limit are ints, so they are always sent; getCostCenters calls the same path with
     * no query, and both read the list from the "cost_centers" key.
     */
    @EnvelopeJson("cost_centers")
    @GET("businesses/me/costCenters")
    Observable<List<CostCenter>> getCostCentersFiltered(@Query("filter") String filter, @Query("offset") int offset, @Query("limit") int limit);

    @POST("users/me/verify")
    Completable verifyUser(@Body SubmitVerificationData data);

    /**
     * year, month and minEntryCount are primitives and always appear in the query, so only state
     * and filter can be left out, by passing null; the OrderState is turned into text through
     * UseJsonName.
     */
    @GET("orders")
    Observable<List<Order>> getOrders(@UseJsonName @Query("state") OrderState state, @Query("view") String filter, @Query("year") int year, @Query("month") int month, @Query("min_entry_count") int minEntryCount);

    @POST("users/me/send")
    Completable requestVerification(@Body RequestVerificationData data);

    @GET("payments/{payment_process_id}")
    Observable<PaymentResult> getPayment(@Path("payment_process_id") String paymentProcessId);

    /**
     * Unless a registered converter formats doubles, the amount goes through Double.toString, so
     * 12.5 is sent as amount=12.5 and 10 as amount=10.0.
     */
    @GET("paymentProcesses/{processID}/paymentMethods")
    Observable<PaymentProcessPaymentMethods> getPaymentProcessMethods(@Path("processID") String paymentProcessId, @Query("amount") double amount);

    @EnvelopeJson("user")
    @PATCH("users/me")
    Observable<UserData> updateUser(@Body UserRequest request);

    @GET("pois")
    Single<List<Address>> getPois(@AsJson @Query("position") Address position);

    /**
     * The body is the bare answer String placed under the "answer" key, in the same way
     * setPassword places its value under "password".
     */
    @POST("dialogs/{dialog_id}/answer")
    Completable answerDialog(@Path("dialog_id") String dialogId, @EnvelopeJson("answer") @Body String answer);

    @POST("paymentProcesses")
    Observable<PaymentProcessResult> createPaymentProcess();

    @POST("users/me/cloudMessagingToken")
    Completable updateCloudMessagingToken(@EnvelopeJson("new_token") @Body String newToken);

    @GET("paymentProcesses/{processID}")
    Observable<PaymentProcess> getPaymentProcess(@Path("processID") String paymentProcessId);

    @PATCH("paymentProcesses/{processID}")
    Observable<PaymentProcess> pairPaymentProcess(@Path("processID") String paymentProcessId, @Body PaymentProcessPairingCode pairingCode);

    /**
     * Each nullable id is dropped from the query when null; with all three null this is the same
     * request as getPaymentMethodTypesAll.
     */
    @GET("paymentMethodTypes")
    Observable<PaymentMethodTypesResult> getPaymentMethodTypes(@Query("product_id") @Nullable String product_id, @Query("payment_process_id") @Nullable String payment_process_id, @Query("order_id") @Nullable String order_id);

    @GET("orders/{order_id}")
    Observable<Order> getOrder(@Path("order_id") String orderId, @Query("view") String filter);

    @DELETE("paymentMethods/{payment_method_id}")
    Completable deletePaymentMethod(@Path("payment_method_id") String paymentMethodId);

    /**
     * The NewOrder is wrapped in TypedValue2 and sent as the single "auftrag" query value, through
     * whatever string converter handles TypedValue2.
     */
    @GET("products/{product_id}/estimates/distance")
    Observable<DistanceInfo> getDistanceEstimate(@Path("product_id") String productId, @Query("auftrag") TypedValue2<NewOrder> order);

    @GET("bookmarkCategories")
    Observable<List<BookmarkCategory>> getBookmarkCategories();

    @GET("paymentMethods/{request_id}")
    Observable<PaymentMethod> getPaymentMethod(@Path("request_id") String paymentRequestId, @Query("type") String paymentMethodType);

    @PATCH("drivers/{driver_id}")
    Completable updateDriver(@Path("driver_id") String driverId, @Body FavoriteDriver favoriteDriver);

    @PATCH("orders/{order_id}")
    Completable modifyOrder(@Path("order_id") String orderId, @Body OrderUpdate data);

    @DELETE("drivers/{driver_id}")
    Completable deleteDriver(@Path("driver_id") String driverId);

    @Headers("HashBody: ")
    @POST("orders")
    Observable<eu.syrelio.api.model.order.Order> createOrder(@Body NewOrder newOrder);

    @DELETE("bookmarks/{bookmark_id}")
    Completable deleteBookmark(@Path("bookmark_id") String bookmarkId);

    @POST("appEvents")
    Completable postAppEvent(@Body AppEvent event);

    @GET("producthash")
    Single<ProductHash> getProductHash(@Query("lat") double lat, @Query("long") double lon);

    @PATCH("orders/{order_id}")
    Completable updateOrderDetails(@Path("order_id") String orderId, @Body OrderUpdate data);

    @PATCH("bookmarks/{bookmark_id}")
    Completable updateBookmark(@Path("bookmark_id") String bookmarkId, @SerializeNulls @Body Bookmark bookmark);

    /**
     * An absolute url replaces the base URL and a relative one is resolved against it; the
     * ResponseBody arrives unparsed, and the subscriber must close it to free the connection.
     */
    @GET
    Observable<ResponseBody> getUrl(@Url String url);

    @GET("drivers")
    Observable<List<FavoriteDriver>> getFavoriteDrivers();

    @POST("businesses/me/costCenters")
    Observable<CostCenter> createCostCenter(@Body CreateCostCenter createCostCenter);

    @GET("paymentProcesses/{processID}/state")
    Observable<PaymentProcessState> getPaymentProcessState(@Path("processID") String paymentProcessId);


    @GET("bookmarks")
    Observable<List<Bookmark>> getBookmarks();

    @GET("dialogs")
    Observable<List<DialogData>> getDialogs();

    @GET("addresses")
    Observable<List<Address>> searchAddresses(@Query("eingabe") String searchAddressString, @Query("adressart") String addressType);

    @GET("helps")
    Observable<List<Help>> getHelps(@Query("filter") String filter);

    /**
     * lat and long are always sent; plz, staat and deeplinkData are omitted when null.
     */
    @IgnoreErrorElements
    @GET("products")
    Single<List<Product>> getProducts(@Query("lat") double lat, @Query("long") double lon, @Query("plz") String plz, @Query("staat") String staat, @Query("deeplink_data") String deeplinkData);

    /**
     * getVehicles sends the same option list under the same "eingaben" key, so both endpoints
     * share one encoding of the options.
     */
    @GET("products/{product_id}")
    Observable<Product> getProduct(@Path("product_id") String id, @Query("eingaben") TypedValue2<List<OptionValue>> options);

    @GET("products/{product_id}/vehicles")
    Observable<VehiclesResult> getVehicles(@Path("product_id") String id, @Query("eingaben") TypedValue2<List<OptionValue>> options);

    @PATCH("orders/{order_id}")
    Completable replaceOrder(@Path("order_id") String orderId, @Body OrderUpdate data);


    /**
     * Both addresses go out as single query values through AsJson and are omitted when null; the
     * AddressType is converted with UseJsonName.
     */
    @GET("products/{product_id}/stations")
    Single<List<Station>> getStations(@Path("product_id") String productId, @UseJsonName @Query("type") AddressType type, @Query("eingabe") String data, @AsJson @Query("pickup_address") Address pickupAddress, @AsJson @Query("destination_address") Address destinationAddress);

    /**
     * Unless a registered converter formats LocalDate, Retrofit falls back to its toString, which
     * gives ISO-8601 year-month-day text.
     */
    @GET("products/{product_id}/schedules")
    Single<List<StationScheduleDateTime>> getStationSchedules(@Path("product_id") String productId, @UseJsonName @Query("type") AddressType type, @AsJson @Query("pickup_address") Address pickupAddress, @AsJson @Query("destination_address") Address destinationAddress, @Query("date") LocalDate date);

    @PATCH("users/me/orderSettings")
    Completable updateOrderSettings(@Body NewOrder newOrder);

    @PATCH("orders/{order_id}")
    Completable patchOrder(@Path("order_id") String orderId, @Body OrderUpdate body);


    @GET("users/me/paymentSettings")
    Observable<PaymentSettings> getPaymentSettings();

    @GET("paymentMethods")
    Observable<PaymentMethodsResult> getPaymentMethods();

    /**
     * Same request as getUser; the two differ only in whether the "user" value is parsed as
     * UserData or as User.
     */
    @EnvelopeJson("user")
    @GET("users/me")
    Observable<UserData> getCurrentUser();

    @EnvelopeJson("user")
    @GET("users/me")
    Observable<User> getUser();

    @POST("payments")
    Completable createPayment(@Body PaymentRequest paymentRequest);

    @EnvelopeJson("balance_info")
    @GET("paymentMethods/{payment_method_id}/balance")
    Single<String> getBalance(@Path("payment_method_id") String paymentMethodId);

    /**
     * Returns a plain Call, so nothing is sent until the caller executes or enqueues it; the
     * InitCallTag is attached as the OkHttp request tag and can be read back with
     * tag(InitCallTag.class).
     */
    @GET("init")
    Call<Void> init(@Tag InitCallTag storage);

    @EnvelopeJson("cost_centers")
    @GET("businesses/me/costCenters")
    Observable<List<CostCenter>> getCostCenters();

    @DELETE("paymentProcesses/{processID}")
    Completable deletePaymentProcess(@Path("processID") String processId);

    /**
     * Both delete-account methods POST to users/me/delete; this one sends the password under
     * "password", while deleteAccount sends an empty body.
     */
    @POST("users/me/delete")
    Completable deleteAccountWithPassword(@EnvelopeJson("password") @Body String password);

    @POST("users/me/delete")
    Completable deleteAccount();

    /**
     * Sets the account's password (a new one, or in place of the old one); sent under "password".
     */
    @PUT("users/me/password")
    Completable setPassword(@EnvelopeJson("password") @Body String password);

    @DELETE("users/me/password")
    Completable removePassword();

    @POST("bookmarks")
    Single<Bookmark> addBookmark(@Body Bookmark bookmark);

    /**
     * asUser is sent as user=true or user=false; AuthService.loginFms calls the same endpoint but
     * parses a UserResult instead of ignoring the body.
     */
    @POST("auth/fms")
    Completable loginFms(@Query("user") boolean asUser, @Body AuthRequest request);

    @DELETE("auth")
    Completable logout();
}
