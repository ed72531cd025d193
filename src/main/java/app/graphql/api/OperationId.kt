package app.graphql.api

import okio.ByteString.Companion.encodeUtf8

/**
 * The id of an operation: the sha256 of its document, as automatic persisted queries send it.
 */
fun operationId(document: String): String = document.encodeUtf8().sha256().hex()
