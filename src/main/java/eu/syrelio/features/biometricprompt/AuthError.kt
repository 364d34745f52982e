package eu.syrelio.features.biometricprompt

/**
 * The biometric prompt ended with an error; [errorCode] is one of BiometricPrompt's ERROR_ codes.
 */
class AuthError(val errorCode: Int, val errorText: CharSequence) : Exception(errorText.toString())
