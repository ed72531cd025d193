/*
 * A use case built from a UserRepository constructor parameter; it declares no members.
 */
package notification

import upload.UserRepository

class MarkNotificationReadUseCase(userRepository: UserRepository)
