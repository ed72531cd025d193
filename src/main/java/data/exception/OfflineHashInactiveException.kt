package data.exception

/**
 * The server no longer accepts the stored PIN or biometric hash; the user has to sign in again.
 */
class OfflineHashInactiveException : Exception("offlineHashInactive")
