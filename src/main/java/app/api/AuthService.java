/*
 * A Retrofit interface that declares the login, registration, password-reset, dialing-code and
 * configuration endpoints; every call except init returns an RxJava Observable that parses the
 * response body.
 */
package app.api;

import app.config.BrandingData;

import eu.syrelio.api.model.signup.AmazonLoginRequest;
import eu.syrelio.api.model.signup.FacebookLoginRequest;
import eu.syrelio.api.model.signup.GoogleLoginRequest;
import eu.syrelio.api.model.signup.PhoneCode;
import eu.syrelio.api.model.signup.SignUpData;
import eu.syrelio.api.model.signup.UserResult;
import eu.syrelio.api.model.signup.password.AuthRequest;
import eu.syrelio.api.model.signup.password.PasswordResetRequest;
import eu.syrelio.api.model.signup.password.PasswordResetResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Tag;

public interface AuthService {

    /**
     * Identical to ApiService.init: a plain Call that sends nothing until executed, with the
     * InitCallTag attached as the request tag.
     */
    @GET("init")
    Call<Void> init(@Tag InitCallTag storage);

    @POST("auth/facebook")
    Observable<UserResult> loginFacebook(@Body FacebookLoginRequest request);

    @POST("auth/google")
    Observable<UserResult> loginGoogle(@Body GoogleLoginRequest request);

    @POST("auth/amazon")
    Observable<UserResult> loginAmazon(@Body AmazonLoginRequest request);

    /**
     * Same endpoint and query as ApiService.loginFms, but here the response is parsed into a
     * UserResult.
     */
    @POST("auth/fms")
    Observable<UserResult> loginFms(@Query("user") boolean asUser, @Body AuthRequest request);

    @GET("dialingCodes")
    Observable<List<PhoneCode>> getDialingCodes();

    @POST("users")
    Observable<UserResult> register(@Body SignUpData signUpData);

    @POST("password/requestReset")
    Observable<PasswordResetResult> requestPasswordReset(@Body PasswordResetRequest passwordResetRequest);

    @GET("config")
    Observable<BrandingData> getConfig();
    
    /**
     * Same request as register: both POST the SignUpData to users and parse a UserResult.
     */
    @POST("users")
    Observable<UserResult> signUp(@Body SignUpData signUpData);
}
