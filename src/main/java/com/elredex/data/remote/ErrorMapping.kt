package com.elredex.data.remote

import app.network.response.ApiResponseMapper

/** The error messages in one text, one a line. */
fun Map<String, String>?.mapErrors(): String = ApiResponseMapper.toErrorMessage(this)
