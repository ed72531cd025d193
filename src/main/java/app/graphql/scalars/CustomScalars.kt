package app.graphql.scalars

import com.apollographql.apollo3.api.CustomScalarType

object CustomScalars {
    /** The Upload scalar; Apollo's own Upload adapter writes it as a multipart file. */
    val document = CustomScalarType("Upload", "com.apollographql.apollo3.api.Upload")
}
