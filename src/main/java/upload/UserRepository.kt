package upload

import android.net.Uri
import com.apollographql.apollo3.api.ApolloResponse
import com.elredex.SigninUserMutation
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.user.UserModel
import graphql.GetUserByNickQuery
import graphql.GetUserQuery
import graphql.LogoutMutation
import graphql.UpdateNicknameMutation
import graphql.UploadImageMutation
import graphql.UploadKeyMutation
import type.UserInput

/**
 * The signed-in user: the copy saved at sign-in, and the server calls about the user.
 */
interface UserRepository {
    suspend fun getUser(input: UserInput): ApolloResponse<GetUserQuery.Data>

    suspend fun getUserByNick(nick: String): ApolloResponse<GetUserByNickQuery.Data>

    suspend fun updateNickname(input: UserInput, userId: String, userName: String): ApolloResponse<UpdateNicknameMutation.Data>

    suspend fun uploadImage(uri: Uri): ApolloResponse<UploadImageMutation.Data>

    suspend fun uploadKey(): ApolloResponse<UploadKeyMutation.Data>

    suspend fun logoutUser(): ApolloResponse<LogoutMutation.Data>

    /**
     * Signs in with e-mail and password from this device; the caller keeps the tokens and user.
     */
    suspend fun signIn(email: String, password: String, deviceId: String): ApolloResponse<SigninUserMutation.Data>

    /**
     * The saved user; a failure while nobody is signed in.
     */
    fun getUser(): Result<UserModel>

    fun saveUser(user: UserModel)

    /**
     * Reads the user from the server and saves it.
     */
    suspend fun fetchUser(): Result<UserModel>

    fun clearUser()
}
