package usecase

import app.ui.GracePeriodChecker
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.user.GetUserDataUseCase

/**
 * Decides what the main page shows on top of its tabs once it opens.
 */
class MainPageUseCase(private val getUserDataUseCase: GetUserDataUseCase) {

    // The grace-period reminder is shown once per main page opening while the period runs.
    suspend fun needShowGracePeriodNotifier(): Boolean =
        when (val user = getUserDataUseCase()) {
            is Result.Success -> GracePeriodChecker.isGracePeriod(user.data)
            is Result.Failure -> false
        }
}
