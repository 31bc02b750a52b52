/*
 * Converts NetworkResponse to and from JSON through the adapter base r_2, using three child
 * adapters obtained from the G_2 instance at construction. Reading collects the four fields by
 * name and builds the response only after the object is closed. Writing emits the same four names
 * in a fixed order.
 */
package tv.melsadex.sdk.engine.bridges.network

import Rl.A_2
import Rl.G_2
import Rl.M
import Rl.r_2
import Rl.u_2
import Rl.v_2

import Sl.f_2

public class NetworkResponseJsonAdapter(moshi: G_2) : r_2<NetworkResponse>() {
    /**
     * The order of names here fixes the indexes handled in fromJson: statusCode 0, body 1, error
     * 2, header 3.
     */
    private val options: u_2 = u_2.a("statusCode", "body", "error", "header")

    private val intAdapter: r_2<Int> = moshi.b(Int::class.java, emptySet(), "statusCode")

    /**
     * Shared by body and error, since both are nullable strings.
     */
    private val nullableStringAdapter: r_2<String?> = moshi.b(String::class.java, emptySet(), "body")

    private val nullableListOfStringAdapter: r_2<List<String>?> = moshi.b(M.f(List::class.java, String::class.java), emptySet(), "header")

    override fun fromJson(reader: v_2): NetworkResponse {
        var statusCode: Int? = null
        var body: String? = null
        var error: String? = null
        var header: List<String>? = null
        reader.n()
        while (reader.v()) {
            when (reader.H(options)) {
                -1 -> {
                    // Reached on index -1; no field is stored.
                    reader.Q()
                    reader.T()
                }

                // statusCode is the only required field: an explicit null fails here, and a
                // missing key fails when the response is built.
                0 -> statusCode = intAdapter.fromJson(reader) ?: throw f_2.l("statusCode", "statusCode", reader)
                1 -> body = nullableStringAdapter.fromJson(reader)
                2 -> error = nullableStringAdapter.fromJson(reader)
                3 -> header = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.p()
        return NetworkResponse(
            statusCode = statusCode ?: throw f_2.f("statusCode", "statusCode", reader),
            body = body,
            error = error,
            header = header
        )
    }

    /**
     * A null value throws instead of writing anything, so nullable values need a wrapping adapter,
     * as the message says.
     */
    override fun toJson(writer: A_2, value: NetworkResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.n()
        writer.x("statusCode")
        intAdapter.toJson(writer, value.statusCode)
        writer.x("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.x("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.x("header")
        nullableListOfStringAdapter.toJson(writer, value.header)
        writer.s()
    }

    override fun toString(): String = ("GeneratedJsonAdapter(" + "NetworkResponse" + ')')
}
