/*
 * Models share content as a base of the common fields plus three kinds: a link, photos, and an
 * unsupported kind that carries at most a link.
 */
package share

import android.net.Uri

/** What a share hands to the platform's share dialog; the subclass says what is shared. */
abstract class ShareData(
    val link: Uri?,
    val placeId: String?,
    val ref: String?,
    val friendIds: List<String>?
)

class LinkShareData(link: Uri?, placeId: String? = null, ref: String? = null, friendIds: List<String>? = null) :
    ShareData(link, placeId, ref, friendIds)

/**
 * photos may be empty; the share bundle then still carries the key, with an empty list.
 */
class PhotoShareData(
    val photos: List<Uri>,
    link: Uri? = null,
    placeId: String? = null,
    ref: String? = null,
    friendIds: List<String>? = null
) : ShareData(link, placeId, ref, friendIds)

/** Content the platform dialog can't share. */
class UnsupportedShareData(link: Uri? = null) : ShareData(link, null, null, null)
