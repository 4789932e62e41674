/*
 * Shows one sentence picked at random from a fixed list, then after four seconds sends the user to
 * a single next screen. Three checks run in order: the first-run flag leads to GuideActivity, a
 * missing login leads to LoginActivity, and otherwise the launch extras decide between
 * DetailOrderActivity and MainActivity. The extras are read once in onCreate and captured by the
 * delayed runnable. That runnable is posted on a main-looper handler, and onDestroy removes it so
 * no navigation fires after the activity is gone.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivitySplashScreenBinding
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.ui.activity.login.LoginActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Go
import kotlin.random.Random

class SplashScreenActivity : BaseActivity() {
    /**
     * Source list for pickSentence, which has 20 entries; it must stay non-empty, because
     * Random.nextInt(0, 0) throws on an empty range.
     */
    private val sentences = arrayOf(
            "Jika kamu mencapai target setiap saat, kamu akan mendekati kesuksesan.",
            "Bukan tantangan yang menghancurkan kamu, tetapi bagaimana cara kamu menyelesaikan tantangan itu.",
            "Kegigihan menjadikan kamu lebih dari orang lain.",
            "Keberuntungan adalah masalah kerajinan bertemu kesempatan.",
            "Perubahan diri lebih penting dari perubahan suasana.",
            "Fokus pada tujuan",
            "Kamu bisa bekerja karena memenuhi kriteria, kamu dipromosikan jika kamu bisa melebihi yang lain.",
            "Perkembangan hanya terjadi dengan adanya usaha",
            "Kebaikan dan kerja keras akan membawa kesuksesan.",
            "Kebahagiaan adalah rasa kepuasan dari kerja keras.",
            "Kerja keras mendekatkan kita dengan keberhasilan.",
            "Berbakat tanpa kerja keras tidak akan membawa kita kemana-mana.",
            "Prestasi pasti terjadi dengan kerja keras.",
            "Selesaikan masalah mu dan jangan lari dari nya..",
            "Pengalaman berharga bisa diperoleh dari kerja keras.",
            "Hal yang bisa mengatasi nasib buruk adalah kerja keras.",
            "Rahasia untuk sukses adalah hasil persiapan, kerja keras, dan belajar dari kegagalan.",
            "Kegagalan harus merubah dirimu menjadi lebih baik.",
            "Jika ada yang salah, perbaiki sekarang",
            "Orang yang bisa dipercaya mendapatkan kepercayaan orang lain."
    )

    private lateinit var binding: ActivitySplashScreenBinding
    // Holds the delayed start, so that leaving the splash early cancels it.
    private val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen)
        statusBarTransparant()

        // Read before the delay and captured by the closure; this is null when the activity was
        // started without extras.
        val bundle = intent.extras
        // Must come after the binding assignment, because pickSentence writes into
        // binding.tvMotivationText.
        pickSentence()
        // The runnable runs on the main thread after 4000 ms, so the chosen sentence stays visible
        // for about four seconds.
        handler.postDelayed({
            // The first-run flag is checked before login status, so a first launch always goes to
            // the guide, even for a logged-in user.
            if (App.pref.pertama) {
                Go(this).move(GuideActivity::class.java, clearPrevious = true)
            } else {
                if (!App.pref.statusLogin) {
                    Go(this).move(LoginActivity::class.java, clearPrevious = true)
                } else {
                    // Only a logged-in launch with extras can open an order: type "Booking" with
                    // reference_id "42" builds an Order with id 42 and opens DetailOrderActivity,
                    // and any other type goes to MainActivity.
                    if (bundle != null) {
                        if (bundle["type"] != null) {
                            try {
                                if (bundle["type"]!!.toString() == "Booking") {
                                    // The cast throws if reference_id is absent or not a String,
                                    // and toInt throws on non-numeric text; the catch below turns
                                    // both into a plain MainActivity launch.
                                    val orderId = bundle.get("reference_id") as String
                                    val order = Order()
                                    order.id = orderId.toInt()
                                    Go(this).move(DetailOrderActivity::class.java, data = order, finish = true, clearPrevious = true)
                                } else {
                                    Go(this).move(MainActivity::class.java, clearPrevious = true)
                                }
                            } catch (e: Exception) {
                                Go(this).move(MainActivity::class.java, clearPrevious = true)
                            }
                        } else {
                            Go(this).move(MainActivity::class.java, clearPrevious = true)
                        }
                    } else {
                        Go(this).move(MainActivity::class.java, clearPrevious = true)
                    }
                }
            }

        }, 4000)
    }

    private fun pickSentence() {
        // Seeded from the current time; the upper bound of nextInt is exclusive, so rand falls in
        // 0..19 for the 20 sentences.
        val random = Random(System.currentTimeMillis())
        val rand = random.nextInt(0, sentences.size)
        binding.tvMotivationText.text = sentences[rand]
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on this handler, which includes
        // the delayed navigation.
        handler.removeCallbacksAndMessages(null)
    }

}
