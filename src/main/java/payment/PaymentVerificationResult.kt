package payment

import com.tortario.qanda.domain.payment.model.PaymentPayload

/** The server's verification of a purchase (written from the original purchase page): its status code and detail. */
data class PaymentVerificationResult(val status: String, val detail: Detail?) {
    data class Detail(val provided: Boolean) {
        fun isSuccess(): Boolean = provided
    }

    companion object {
        fun from(payload: PaymentPayload) =
            PaymentVerificationResult(payload.code, payload.payload?.let { Detail(it.provided) })
    }
}
