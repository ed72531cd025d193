/*
 * Constructed with a ProfileRepository; declares no properties or methods of its own.
 */
package profile

import repository.ProfileRepository

class GetUserProfileUseCase(profileRepository: ProfileRepository)
