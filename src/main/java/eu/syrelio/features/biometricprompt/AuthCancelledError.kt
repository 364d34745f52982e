package eu.syrelio.features.biometricprompt

/**
 * The user dismissed the biometric prompt or the password dialog.
 */
class AuthCancelledError : Exception("Authentication cancelled")
