package app.network.mapper

/**
 * Held by the authorization repository for the answers of the password calls, which it reads in
 * place.
 */
class PasswordAnswerRemoteMapper
