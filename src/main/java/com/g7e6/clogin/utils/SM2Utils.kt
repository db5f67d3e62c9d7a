/*
 * Provides SM2 public-key encryption on the sm2p256v1 curve with Bouncy Castle. It generates key
 * pairs, encrypts with an encoded public point, decrypts with a raw private scalar, and rebuilds
 * JCA key objects from bytes. The object's init builds the shared domain parameters and registers
 * the Bouncy Castle provider, which the "BC" lookups in generateKeyPair and the bytesTo methods
 * need. startEncode and startDecode wrap encrypt and decrypt with hex and UTF-8 conversion and
 * turn any exception into an empty string. main runs one round trip as a demonstration.
 */
package com.g7e6.clogin.utils

import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.Security
import java.security.spec.InvalidKeySpecException
import kotlin.text.Charsets

import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.asn1.x9.X9ECParameters
import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jce.spec.ECParameterSpec
import org.bouncycastle.jce.spec.ECPrivateKeySpec
import org.bouncycastle.jce.spec.ECPublicKeySpec
import org.bouncycastle.util.encoders.Hex

object SM2Utils {
    /**
     * The curve, base point G and order n read here are reused by every method, so keys and
     * ciphertexts from one call fit the others.
     */
    private val x9ECParameters: X9ECParameters = GMNamedCurves.getByName("sm2p256v1")
    private val ecDomainParameters: ECDomainParameters

    /**
     * Runs once on first access of the object, before any method body, so the "BC" provider is
     * registered before KeyPairGenerator or KeyFactory ask for it.
     */
    init {
        ecDomainParameters = ECDomainParameters(
            x9ECParameters.curve,
            x9ECParameters.g,
            x9ECParameters.n)
        Security.addProvider(BouncyCastleProvider())
    }

    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    fun generateKeyPair(): KeyPair {
        val ecParameterSpec = ECParameterSpec(
            x9ECParameters.curve,
            x9ECParameters.g,
            x9ECParameters.n)
        val keyPairGenerator = KeyPairGenerator.getInstance("EC", "BC")
        keyPairGenerator.initialize(ecParameterSpec, SecureRandom())
        return keyPairGenerator.generateKeyPair()
    }

    /**
     * Needs publicKeyBytes to be an encoded curve point, such as the 65-byte 0x04||X||Y from
     * getEncoded(false); decodePoint throws otherwise. Output is C1C3C2: the ephemeral point, a
     * 32-byte digest, then ciphertext as long as data, so 11 input bytes give 65+32+11 = 108
     * bytes. The fresh SecureRandom makes each call give different output for the same input.
     */
    @Throws(Exception::class)
    fun encrypt(
        publicKeyBytes: ByteArray,
        data: ByteArray,
    ): ByteArray {
        val point = x9ECParameters.curve.decodePoint(publicKeyBytes)
        val publicKeyParameters = ECPublicKeyParameters(point, ecDomainParameters)
        val sm2Engine = SM2Engine(SM2Engine.Mode.C1C3C2)
        sm2Engine.init(true, ParametersWithRandom(publicKeyParameters, SecureRandom()))
        return sm2Engine.processBlock(data, 0, data.size)
    }

    /**
     * Reverses encrypt, so the engine mode must match C1C3C2. BigInteger(1, ...) reads the bytes
     * as an unsigned big-endian number, so a leading 0x00 does not change the scalar. processBlock
     * throws when the digest check fails, as with a wrong key or altered ciphertext.
     */
    @Throws(Exception::class)
    fun decrypt(
        privateKeyBytes: ByteArray,
        encryptedData: ByteArray,
    ): ByteArray {
        val privateKeyParameters = ECPrivateKeyParameters(BigInteger(1, privateKeyBytes), ecDomainParameters)
        val sm2Engine = SM2Engine(SM2Engine.Mode.C1C3C2)
        sm2Engine.init(false, privateKeyParameters)
        return sm2Engine.processBlock(encryptedData, 0, encryptedData.size)
    }

    /**
     * Accepts the same encoded point as encrypt and wraps it in a JCA public key through the "BC"
     * KeyFactory.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, InvalidKeySpecException::class)
    fun bytesToPublicKey(publicKeyBytes: ByteArray): BCECPublicKey {
        val ecParameterSpec = ECParameterSpec(
            x9ECParameters.curve,
            x9ECParameters.g,
            x9ECParameters.n)
        val point = x9ECParameters.curve.decodePoint(publicKeyBytes)
        val publicKeySpec = ECPublicKeySpec(point, ecParameterSpec)
        val keyFactory = KeyFactory.getInstance("EC", "BC")
        return keyFactory.generatePublic(publicKeySpec) as BCECPublicKey
    }

    /**
     * Reads the scalar unsigned, as decrypt does, and wraps it in a JCA private key.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, InvalidKeySpecException::class)
    fun bytesToPrivateKey(privateKeyBytes: ByteArray): BCECPrivateKey {
        val ecParameterSpec = ECParameterSpec(
            x9ECParameters.curve,
            x9ECParameters.g,
            x9ECParameters.n)
        val privateKeySpec = ECPrivateKeySpec(BigInteger(1, privateKeyBytes), ecParameterSpec)
        val keyFactory = KeyFactory.getInstance("EC", "BC")
        return keyFactory.generatePrivate(privateKeySpec) as BCECPrivateKey
    }


    /**
     * Encrypts the UTF-8 bytes of content and hex-encodes the result; publicKey must be hex of an
     * encoded point. Any failure, from bad hex to an invalid point, is printed and yields ""
     * instead of an exception, so callers must check for an empty result.
     */
    fun startEncode(publicKey: String, content: String): String {
        return try {
            val normal = content.toByteArray(Charsets.UTF_8)
            val cd = Hex.decode(publicKey)
            Hex.toHexString(
                encrypt(
                    cd,
                    normal
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Expects hex of the private scalar and hex of C1C3C2 ciphertext as made by startEncode; any
     * failure prints the stack trace and returns "".
     */
    fun startDecode(privateKey: String, encryptedContent: String): String {
        return try {
            val pk = Hex.decode(privateKey)
            val cipherText = Hex.decode(encryptedContent)
            val decrypted = decrypt(pk, cipherText)
            String(decrypted, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        try {
            val keyPair = generateKeyPair()
            val publicKey = keyPair.public as BCECPublicKey
            val privateKey = keyPair.private as BCECPrivateKey

            // getEncoded(false) gives the uncompressed 65-byte form that decodePoint in encrypt
            // accepts.
            val pubBytes = publicKey.q.getEncoded(false)
            // toByteArray is signed and may add a leading zero byte or give fewer than 32 bytes;
            // decrypt reads it unsigned, so either form round-trips.
            val priBytes = privateKey.d.toByteArray()

            val enHex = Hex.toHexString(pubBytes)
            val depriHex = Hex.toHexString(priBytes)

            // The printed ciphertext differs on every run because encrypt draws fresh randomness,
            // while the decrypted text stays the same.
            val originalData = startEncode(enHex, "Hello, SM2!")
            println("Encrypted data: $originalData")

            val decodeText = startDecode(depriHex, originalData)
            println("Decrypted text: $decodeText")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
