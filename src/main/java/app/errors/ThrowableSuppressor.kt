/*
 * Records a suppressed exception according to the Android SDK level: below level 19 it defers to
 * the PlatformImplementations version, otherwise it calls Throwable.addSuppressed directly.
 */
package app.errors

import platform.PlatformImplementations

open class ThrowableSuppressor : PlatformImplementations() {
  final override fun addSuppressed(cause: Throwable, exception: Throwable) {
    val sdkInt = SdkVersion.sdkInt
    when {
      // Off Android sdkInt is null, so this branch is skipped and the direct call is used.
      sdkInt != null && sdkInt < 19 -> super.addSuppressed(cause, exception)
      else -> cause.addSuppressed(exception)
    }
  }

  // Android SDK level read by reflection; null off Android or when not positive.
  object SdkVersion {
    @JvmField
    val sdkInt: Int? = try {
      val versionClass = Class.forName("android.os.Build\$VERSION")
      versionClass.getField("SDK_INT").get(null) as? Int
    } catch (ignored: Throwable) {
      null
    }.takeIf { it != null && it > 0 }
  }
}
