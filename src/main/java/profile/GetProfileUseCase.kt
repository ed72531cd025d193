/*
 * Takes a ProfileRepository when built; keeps no property and declares no methods.
 */
package profile

import repository.ProfileRepository

class GetProfileUseCase(profileRepository: ProfileRepository)
