/*
 * Gathers the host app's display label, version name, package name and installer package name from
 * a Context in create, and carries them across process or component boundaries as a Parcelable.
 * The four strings are written in constructor order by writeToParcel and read back positionally by
 * CREATOR, so both sides must keep the same sequence.
 */
package com.naver.gfpsdk.internal.properties

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class ApplicationProperties(
    val name: String? = null,
    val version: String? = null,
    val packageName: String? = null,
    val installerPackageName: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Every field is written with writeString, so nulls survive the round trip; createFromParcel
     * reads them back by position, and any reordering here would shift every value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(version)
        dest.writeString(packageName)
        dest.writeString(installerPackageName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApplicationProperties> {
            override fun createFromParcel(source: Parcel) = ApplicationProperties(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ApplicationProperties>(size)
        }

        @JvmStatic
        internal fun create(context: Context): ApplicationProperties {
            var name: String? = null
            var version: String? = null
            var packageName: String? = null
            var installerPackageName: String? = null

            // Each field starts as null and is set only when its source is non-null, so with no
            // PackageManager all four values come back null.
            context.packageManager?.let { packageManager ->
                context.applicationInfo?.let { info ->
                    name = info.loadLabel(packageManager).toString()
                }
                context.packageName?.let {
                    // A flags value of 0 asks for no optional sections of PackageInfo; only
                    // versionName and packageName are used.
                    packageManager.getPackageInfo(it, 0)?.let { info ->
                        version = info.versionName
                        packageName = info.packageName
                    }

                    // getInstallSourceInfo exists only from API 30, and getInstallerPackageName is
                    // deprecated there, so the SDK level decides which call supplies the installer
                    // name.
                    if (Build.VERSION.SDK_INT >= 30) {
                        packageManager.getInstallSourceInfo(it).let { sourceInfo ->
                            installerPackageName = sourceInfo?.installingPackageName
                        }
                    } else {
                        installerPackageName = packageManager.getInstallerPackageName(it)
                    }
                }
            }

            return ApplicationProperties(
                name,
                version,
                packageName,
                installerPackageName
            )
        }
    }
}
