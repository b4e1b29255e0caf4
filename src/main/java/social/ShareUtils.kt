package social

import java.util.UUID
import share.PhotoShareData

/**
 * Turns a photo share's Uris into their string forms, in the order given; an empty photo list
 * gives null rather than an empty list.
 */
object ShareUtils {
    /**
     * The addresses of the shared photos, or null when there are none. callId names the share call;
     * the photos go by their own addresses, so it adds nothing to them.
     */
    fun getPhotoUrls(content: PhotoShareData, callId: UUID): List<String>? {
        return content.photos.map { it.toString() }.ifEmpty { null }
    }
}
