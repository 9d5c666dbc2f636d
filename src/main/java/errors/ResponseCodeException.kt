package errors

import okhttp3.Response
import java.io.IOException

/** The server's code was not a success; the message is the server's, or names the code. */
class ResponseCodeException(code: String, msg: String?, response: Response) :
    IOException(msg ?: "Request failed ($code)")
