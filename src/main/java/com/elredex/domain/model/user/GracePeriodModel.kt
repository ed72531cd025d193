package com.elredex.domain.model.user

import java.io.Serializable

/**
 * Days the user may still trade before verification is required.
 */
data class GracePeriodModel(
    val daysLeft: Int,
) : Serializable
