package profile

import repository.ProfileRepository

/**
 * Saves the user's tax identification number; the caller goes to the repository itself.
 */
class SetTinToUserProfileUseCase(val repository: ProfileRepository)
