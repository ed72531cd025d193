/*
 * Takes a ProfileRepository when built; declares no properties or methods of its own.
 */
package profile

import repository.ProfileRepository

class GetProfileSettingsUseCase(profileRepository: ProfileRepository)
