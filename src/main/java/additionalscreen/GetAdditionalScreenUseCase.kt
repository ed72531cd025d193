package additionalscreen

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.user.VerificationFlowType
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.screens.additionalscreen.ui.model.AdditionalScreenType

/**
 * The interstitial to show after login: missing personal details first, then a mandatory
 * verification. A failure means none is needed (or the user could not be read).
 */
class GetAdditionalScreenUseCase(private val getUserDataUseCase: GetUserDataUseCase) {

    suspend fun execute(): Result<AdditionalScreenType> {
        val user = when (val result = getUserDataUseCase.execute()) {
            is Result.Success -> result.value
            is Result.Failure -> return result
        }
        return when {
            !user.isPersonalInfoFilled -> Result.Success(AdditionalScreenType.PERSONAL_INFO_REQUIRED)
            user.verificationFlowType == VerificationFlowType.MANDATORY && !user.isVerified ->
                Result.Success(AdditionalScreenType.VERIFICATION_REQUIRED)
            else -> Result.Failure()
        }
    }
}
