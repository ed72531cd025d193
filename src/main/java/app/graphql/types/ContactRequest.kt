/*
 * Contact form input: kind and document must always be given, while every other field defaults to
 * Absent and is left out of the request unless set.
 */
package app.graphql.types

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Upload

data class ContactRequest(
    val clientMutationId: Optional<String?> = Optional.Absent,
    val kind: ContactKind,
    val email: Optional<String?> = Optional.Absent,
    val comment: Optional<String?> = Optional.Absent,
    val country: Optional<String?> = Optional.Absent,
    val city: Optional<String?> = Optional.Absent,
    val address: Optional<String?> = Optional.Absent,
    val phone: Optional<String?> = Optional.Absent,
    val document: Upload,
)
