/*
 * Declares one X509Certificate transformation whose input and result may both be null.
 */
package app.trust

import java.security.cert.X509Certificate

/**
 * Transforms a certificate.
 */
interface CertificateTransformer {
    fun transform(certificate: X509Certificate?): X509Certificate?
}
