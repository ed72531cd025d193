/*
 * Whether the user must pass verification (MANDATORY) or need not.
 */
package com.elredex.domain.model.user

enum class VerificationFlowType {
    MANDATORY,
    NOT_REQUIRED,
}
