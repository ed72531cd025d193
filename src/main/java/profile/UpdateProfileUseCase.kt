/*
 * Takes a ProfileRepository when built; keeps no property and has no methods.
 */
package profile

import repository.ProfileRepository

class UpdateProfileUseCase(profileRepository: ProfileRepository)
