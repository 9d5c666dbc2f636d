package errors

import okhttp3.Response
import java.io.IOException

/** The server's code was not a success; code and msg are as the server sent them. */
class ResponseCodeException(val code: String, val msg: String?, val response: Response) :
    IOException(msg ?: "Request failed ($code)")
