package unnamed

import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey

internal class AcsPayloadEncrypter(
    private val rsaEncrypter: RsaJweEncrypter,
    private val ecEncrypter: EcJweEncrypter,
    private val errorReporter: ErrorReporter
) {

    constructor(
        ephemeralKeyPairGenerator: EphemeralKeyPairGenerator,
        errorReporter: ErrorReporter
    ) : this(
        RsaJweEncrypter(),
        EcJweEncrypter(ephemeralKeyPairGenerator, errorReporter),
        errorReporter
    )

    /**
     * @param payload Payload to encrypt
     * @param acsPublicKey ACS RSA/EC public key
     * @param directoryServerId Directory server identifier, used for the EC key agreement
     * @param keyId Key identifier for the RSA JWE header
     *
     * @return Compact JWE representation
     */
    fun encrypt(
        payload: String,
        acsPublicKey: PublicKey,
        directoryServerId: String,
        keyId: String?
    ): String =
        when (acsPublicKey) {
            is RSAPublicKey -> {
                // The RSA path encrypts straight to the ACS key; keyId goes into the header and
                // may be null.
                val jweHeader = com.nimbusds.jose.e.a_2(fl1.e, qp0.d)
                    .m(keyId)
                    .d()

                val jwePayload = com.nimbusds.jose.j(payload)

                com.nimbusds.jose.f(jweHeader, jwePayload)
                    .also {
                        it.g(
                            ov2(acsPublicKey)
                        )
                    }
                    .z()
            }
            is ECPublicKey -> {
                // Runs before key generation, so anything it throws stops encryption before an
                // ephemeral key is made.
                PayloadParser.parse(payload)

                // A fresh ephemeral key pair is made on every call, so each EC payload gets its
                // own secret.
                val ephemeralKeyPair = ecEncrypter.ephemeralKeyPairGenerator.generate()
                // The content key comes from the ACS public key, the ephemeral private key and
                // directoryServerId; a different directoryServerId gives a different key.
                val secretKey = ecEncrypter.dhKeyGenerator.generate(
                    acsPublicKey,
                    ephemeralKeyPair.private as ECPrivateKey,
                    directoryServerId
                )

                // The ephemeral public key travels in the JWE header.
                val publicEcJwk = com.nimbusds.jose.jwk.a_2.a_3(u60.c, ephemeralKeyPair.public as ECPublicKey)
                    .a()

                val jweHeader = com.nimbusds.jose.e.a_2(fl1.q, qp0.d)
                    .i(com.nimbusds.jose.jwk.a_2.G(publicEcJwk.t()))
                    .d()

                val jwePayload = com.nimbusds.jose.j(payload)

                val jweObject = com.nimbusds.jose.f(jweHeader, jwePayload)

                // Encrypted with the derived secret, not with the ACS key itself.
                jweObject.g(
                    of0(secretKey)
                )

                jweObject.z()
            }
            else -> {
                val exception = SDKRuntimeException(
                    "Unsupported public key algorithm: " + acsPublicKey.getAlgorithm()
                )
                // Reported before throwing so the failure is recorded even if the caller swallows
                // it.
                errorReporter.reportError(exception)

                throw exception
            }
        }
}
