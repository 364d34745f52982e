/*
 * Describes a payment merchant read from JSON. It carries separate production and sandbox
 * credentials, and an environment string that isProduction checks to choose between them.
 */
package eu.syrelio.api.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Merchant(

    @Json(name = "environment")
    val environment: String? = null,

    @Json(name = "production")
    val production: Environment? = null,

    @Json(name = "sandbox")
    val sandbox: Environment? = null,

    @Json(name = "useragreementurl")
    val userAgreementUrl: String? = null,

    @Json(name = "privacypolicyurl")
    val privacyPolicyUrl: String? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "use_3d_secure")
    val use3dSecure: Boolean = false

) : Serializable {

    /**
     * The match ignores case, so "production" also counts; a null or any other environment string
     * yields false.
     */
    val isProduction: Boolean
        get() = environment.equals("PRODUCTION", ignoreCase = true)

}
