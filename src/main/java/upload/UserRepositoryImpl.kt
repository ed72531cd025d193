/*
 * Caches the signed-in user in memory and wraps single GraphQL calls made through the Apollo
 * client. fetchUser runs the user query, maps the returned fragment with userMapper and saves the
 * result, so getUser() returns it until clearUser runs. The other network methods each execute one
 * query or mutation and return the raw ApolloResponse, which leaves error checking to their
 * callers. The cached user field is volatile, so a value saved on one thread is visible to readers
 * on other threads. No lock orders concurrent saves and clears.
 */
package upload

import android.net.Uri
import androidx.core.net.toFile
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.DefaultUpload
import com.apollographql.apollo3.api.Optional
import app.graphql.inputs.SignInMutation
import app.network.request.Platform
import com.elredex.SigninUserMutation
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.user.UserModel
import data.mapper.UserMapper
import graphql.GetUserByNickQuery
import graphql.GetUserQuery
import graphql.LogoutMutation
import graphql.UpdateNicknameMutation
import graphql.UploadImageMutation
import graphql.UploadKeyMutation
import okio.buffer
import okio.source
import type.UploadImageInput
import type.UploadKeyInput
import type.UserInput

class UserRepositoryImpl(
    private val apolloClient: ApolloClient,
    private val userMapper: UserMapper,
) : UserRepository {
    @Volatile
    private var user: UserModel? = null

    /**
     * Reads only the cache and never fetches from the network. If no user has been saved, it
     * returns a Failure carrying an IllegalStateException.
     */
    override fun getUser(): Result<UserModel> =
        user?.let { Result.Success(it) } ?: Result.Failure(exception = IllegalStateException("No user signed in"))

    override fun saveUser(user: UserModel) {
        this.user = user
    }

    override fun clearUser() {
        user = null
    }

    override suspend fun fetchUser(): Result<UserModel> {
        val response = getUser(UserInput())
        val fragment = response.data?.user?.userFragment
        // A response that has data but also GraphQL errors still fails. The errors map uses the
        // key user and holds the first error message, or an empty message when there are no
        // errors.
        return if (fragment == null || response.hasErrors()) {
            Result.Failure(errors = mapOf("user" to response.errors?.firstOrNull()?.message.orEmpty()))
        } else {
            // The user is saved before the Success is returned, so a later getUser() call sees the
            // new value.
            userMapper.map(fragment).also { saveUser(it) }.let { Result.Success(it) }
        }
    }

    /**
     * Executes the query without checking for errors. Callers must inspect data and errors
     * themselves.
     */
    override suspend fun getUser(input: UserInput): ApolloResponse<GetUserQuery.Data> {
        val result = apolloClient.query(
            GetUserQuery(
                input
            )
        )
            .execute()
        return result
    }

    override suspend fun getUserByNick(nick: String): ApolloResponse<GetUserByNickQuery.Data> {
        val result = apolloClient.query(
            GetUserByNickQuery(
                nick
            )
        )
            .execute()
        return result
    }

    override suspend fun updateNickname(
        input: UserInput,
        userId: String,
        userName: String
    ): ApolloResponse<UpdateNicknameMutation.Data> {
        // userId and userName are always sent as present values, and the fourth optional is always
        // present too, never absent.
        val result = apolloClient.mutation(
            UpdateNicknameMutation(
                input,
                Optional.Present(userId),
                Optional.Present(userName),
                Optional.Present("")
            )
        )
            .execute()
        return result
    }

    override suspend fun uploadImage(uri: Uri): ApolloResponse<UploadImageMutation.Data> {
        // toFile works only for file-scheme Uris and throws for other schemes, such as content
        // Uris.
        val file = uri.toFile()
        // The file is streamed into the sink only when the request body is written, and use closes
        // the buffered source. The content type and file name are fixed to JPEG whatever the file
        // actually holds.
        val upload = DefaultUpload.Builder()
            .content { sink ->
                file.source().buffer().use { sink.writeAll(it) }
            }
            .contentLength(file.length())
            .contentType("image/jpeg")
            .fileName("picture.jpg")
            .build()
        val result = apolloClient.mutation(
            UploadImageMutation(
                UploadImageInput(upload)
            )
        )
            .execute()
        return result
    }

    override suspend fun uploadKey(): ApolloResponse<UploadKeyMutation.Data> {
        val result = apolloClient.mutation(
            UploadKeyMutation(
                UploadKeyInput(null)
            )
        )
            .execute()
        return result
    }

    /**
     * The platform is always sent as mobile.
     */
    override suspend fun signIn(
        email: String,
        password: String,
        deviceId: String
    ): ApolloResponse<SigninUserMutation.Data> = apolloClient.mutation(
        SignInMutation(usernameOrEmail = email, password = password, platform = Platform.mobile, deviceId = deviceId)
    ).execute()

    /**
     * This does not clear the cached user. Callers must call clearUser separately.
     */
    override suspend fun logoutUser(): ApolloResponse<LogoutMutation.Data> {
        val result = apolloClient.mutation(
            LogoutMutation(
            )
        )
            .execute()
        return result
    }
}
