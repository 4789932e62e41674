// Stand-in for Firebase Auth (firebase-auth is not served); no server, everything is kept in memory.
// Phone: verifyPhoneNumber "sends" a random 6-digit code; a run reads it as the phone would from
//   PhoneAuthProvider.sentCodes[phoneNumber] (last code sent to that number). Sign-in succeeds when the
//   code matches the one sent for that verification id; currentUser then has that phoneNumber.
// Google: register the account first, GoogleAuthProvider.accounts[idToken] = email; sign-in with that
//   id token succeeds and currentUser has that email. Unknown token or wrong code: the task fails with
//   FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set
    var languageCode: String? = null

    fun signOut() {
        currentUser = null
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = try {
        val user = credential.signIn()
        currentUser = user
        Tasks.forResult(AuthResult(user))
    } catch (e: FirebaseException) {
        Tasks.forException(e)
    }

    companion object {
        private val instance = FirebaseAuth()
        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseUser internal constructor(val phoneNumber: String?, val email: String?)

class AuthResult internal constructor(val user: FirebaseUser?)

open class AuthCredential internal constructor(internal val signIn: () -> FirebaseUser)

class PhoneAuthCredential internal constructor(signIn: () -> FirebaseUser) : AuthCredential(signIn)

class FirebaseAuthInvalidCredentialsException(val errorCode: String, message: String) : FirebaseException(message)

object GoogleAuthProvider {
    /** Google accounts Firebase accepts: id token -> email. */
    @JvmField
    val accounts = HashMap<String, String>()

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential {
        val email = accounts[idToken]
            ?: throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "Unknown Google id token")
        FirebaseUser(null, email)
    }
}

class PhoneAuthProvider private constructor() {
    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
    }

    class ForceResendingToken internal constructor()

    companion object {
        /** The SMS inbox: phone number -> last code sent to it. */
        @JvmField
        val sentCodes = HashMap<String, String>()
        private val sessions = HashMap<String, Pair<String, String>>() // verification id -> (phone, code)

        /** Timeout, activity and resend token are accepted; there is no auto-retrieval and every call sends a new code. */
        @JvmStatic
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            val phone = options.phoneNumber
            val cb = options.callbacks
            val main = Handler(Looper.getMainLooper())
            if (!phone.matches(Regex("\\+[1-9]\\d{6,14}"))) {
                val e = FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER", "Invalid phone number: $phone")
                main.post { cb.onVerificationFailed(e) }
                return
            }
            val code = "%06d".format(Random.nextInt(1_000_000))
            val id = UUID.randomUUID().toString()
            sessions[id] = phone to code
            sentCodes[phone] = code
            main.post { cb.onCodeSent(id, ForceResendingToken()) }
        }

        @JvmStatic
        fun getCredential(verificationId: String, code: String): PhoneAuthCredential {
            require(verificationId.isNotEmpty() && code.isNotEmpty()) { "Verification id and code must not be empty" }
            return PhoneAuthCredential {
                val (phone, sent) = sessions[verificationId]
                    ?: throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID", "Unknown verification id")
                if (sent != code) throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE", "Wrong verification code")
                FirebaseUser(phone, null)
            }
        }
    }
}

class PhoneAuthOptions private constructor(
    val phoneNumber: String,
    val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
) {
    class Builder internal constructor() {
        private var phone: String? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null
        fun setPhoneNumber(phoneNumber: String) = apply { phone = phoneNumber }
        fun setTimeout(timeout: Long, unit: TimeUnit) = this
        fun setActivity(activity: Activity) = this
        fun setCallbacks(cb: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { callbacks = cb }
        fun setForceResendingToken(token: PhoneAuthProvider.ForceResendingToken) = this
        fun build() = PhoneAuthOptions(requireNotNull(phone) { "no phone number" }, requireNotNull(callbacks) { "no callbacks" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder()
    }
}
