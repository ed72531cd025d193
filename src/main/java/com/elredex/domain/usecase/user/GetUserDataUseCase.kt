package com.elredex.domain.usecase.user

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.user.UserModel
import upload.UserRepository

/**
 * The current user from the server; the saved copy is updated with it.
 */
class GetUserDataUseCase(private val userRepository: UserRepository) {

    suspend fun execute(): Result<UserModel> = userRepository.fetchUser()

    suspend operator fun invoke(params: Unit = Unit): Result<UserModel> = execute()

    /** The copy saved at sign-in, without a server call (a blocked user has no session to make one). */
    fun saved(): Result<UserModel> = userRepository.getUser()
}
