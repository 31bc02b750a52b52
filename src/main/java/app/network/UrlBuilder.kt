package app.network

import android.net.Uri
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.util.StringUtils
import java.net.IDN
import java.util.StringTokenizer
import java.util.regex.Pattern

class UrlBuilder(
    val scheme: String?,
    val host: String?,
    val port: Int?,
    var path: String?,
    val queryParameters: MutableMap<String, String?>?
) {

    fun addQueryParameter(value: Any?, key: String) {
        queryParameters?.apply {
            if (value == null) return@apply
            this[key] = value.toString()
        }
    }

    fun addPathSegments(vararg pathSegments: String) {
        val path = path ?: ""
        val staticPath = if (path.isBlank()) "/" else path
        StringBuilder(staticPath).apply {
            pathSegments.forEach {
                if (it.isBlank()) return@forEach
                // Avoid a double slash where the current path and the segment meet
                if ('/' == last() && '/' == it[0]) {
                    append(it.substring(1))
                    return@forEach
                }
                if ('/' != last() && '/' != it[0]) {
                    append('/')
                    append(it)
                    return@forEach
                }
                append(it)
            }
            if (this.isNotEmpty() && '/' == this[this.lastIndex]) this.deleteAt(this.lastIndex)
            this@UrlBuilder.path = this.toString()
        }
    }

    fun toUri(): Uri? {
        return try {
            Uri.parse(toString())
        } catch (e: Exception) {
            GfpLogger.d("", "Invalid uri.")
            null
        }
    }

    override fun toString(): String {
        if (this === EMPTY) {
            GfpLogger.d("", "Invalid url builder.")
            return ""
        }

        StringBuilder(String.format("", scheme, IDN.toASCII(host))).run {
            port?.let {
                append(":$port")
            }

            val path = path
            val paths = if (path.isNullOrBlank()) {
                ""
            } else {
                buildString {
                    StringTokenizer(path, "/", true).let {
                        while (it.hasMoreElements()) {
                            val token = it.nextToken()
                            if ("/" == token) {
                                append(token)
                                continue
                            }
                            if (token.isBlank()) continue
                            append(StringUtils.encode(token))
                        }
                    }
                }
            }
            append(paths)

            queryParameters?.apply {
                if (queryParameters.isEmpty()) return@apply
                StringBuilder().apply {
                    for ((key, value) in queryParameters) {
                        append(StringUtils.encode(key))
                        if (StringUtils.isNotBlank(value)) {
                            append('=')
                            append(StringUtils.encode(value))
                        }
                        append('&')
                    }
                    if (isNotEmpty()) deleteAt(lastIndex)
                }.also {
                    if (it.isNotEmpty()) append("?$it")
                }
            }

            return toString()
        }
    }

    companion object {
        private val URL_PATTERN = Pattern.compile("")

        private val HOST_PATTERN = Pattern.compile("")

        val EMPTY = UrlBuilder(null, null, null, null, null)

        fun parse(url: String): UrlBuilder {
            if (url.isBlank()) return EMPTY

            val matcher = URL_PATTERN.matcher(url)

            var scheme: String? = null
            var hostName: String? = null
            var port: Int? = null
            var path: String? = null
            var query: Map<String, String?> = mutableMapOf()

            try {
                if (matcher.find()) {
                    scheme = matcher.group(2)

                    val authority = matcher.group(4)
                    authority?.apply {
                        if (authority.isBlank()) return@apply
                        HOST_PATTERN.matcher(authority).apply {
                            if (!find()) return@apply
                            val host = this.group(1)
                            hostName = if (host.isNullOrBlank()) {
                                null
                            } else {
                                IDN.toASCII(host)
                            }

                            val portGroup = this.group(3)
                            port = if (portGroup.isNullOrBlank()) {
                                null
                            } else {
                                Integer.parseInt(portGroup)
                            }
                        }
                    }

                    path = decodePath(matcher.group(5))

                    query = parseQuery(matcher.group(7))
                }
            } catch (e: Exception) {
                GfpLogger.w("", e.message)
            }

            return validateUrl(scheme, hostName, port, path, query)
        }

        private fun decodePath(encodedPath: String?): String {
            if (encodedPath.isNullOrBlank()) return ""

            val builder = StringBuilder()
            StringTokenizer(encodedPath, "/", true).apply {
                while (this.hasMoreElements()) {
                    val token = nextToken()
                    if ("/" == token) {
                        builder.append(token)
                        continue
                    }
                    if (token.isNullOrBlank()) continue
                    builder.append(StringUtils.decode(token))
                }
            }

            if (builder.isNotEmpty() && builder[builder.length - 1] == '/') {
                builder.deleteCharAt(builder.length - 1)
            }

            return builder.toString()
        }

        private fun parseQuery(encodedQuery: String?): Map<String, String?> {
            if (encodedQuery.isNullOrBlank()) return emptyMap()

            val queryParameters = mutableMapOf<String, String?>()

            val pairs = encodedQuery.split(*charArrayOf())
            for (pair in pairs) {
                val parameters = pair.split(*charArrayOf())

                if (parameters.isEmpty()) continue

                val name = StringUtils.decode(parameters[0])
                if (name.isEmpty()) continue

                val value = if (parameters.size == 2) {
                    StringUtils.decode(parameters[1])
                } else {
                    null
                }

                queryParameters[name] = value
            }

            return queryParameters
        }

        private fun validateUrl(
            scheme: String?,
            hostName: String?,
            port: Int?,
            path: String?,
            queryParameters: Map<String, String?>
        ): UrlBuilder {
            var invalid = false

            if (scheme.isNullOrBlank()) {
                invalid = true
                GfpLogger.d("", "Scheme is null or blank.")
            } else if (!scheme.equals("http", true) && !scheme.equals("https", true)) {
                invalid = true
                GfpLogger.d("", "$scheme is not supported scheme.")
            } else if (hostName.isNullOrBlank()) {
                invalid = true
                GfpLogger.d("", "Host name is null or blank.")
            }

            return if (invalid) {
                EMPTY
            } else {
                UrlBuilder(scheme, hostName, port, path, queryParameters.toMutableMap())
            }
        }
    }
}
