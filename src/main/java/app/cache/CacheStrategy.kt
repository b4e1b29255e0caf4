/*
 * Pairs the request to send, if any, with a stored response to use, if any.
 */
package app.cache

import okhttp3.Request
import okhttp3.Response

class CacheStrategy(
    val request: Request?,
    val cachedResponse: Response?
)
