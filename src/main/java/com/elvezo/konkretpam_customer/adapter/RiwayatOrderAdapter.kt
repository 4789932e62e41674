/*
 * Binds orders to data-bound history rows. Each row shows the booked pump type's image and name,
 * the order number, the work date reformatted for display, and a label that status() picks from
 * the order status; a tap opens DetailOrderActivity with that order. The adapter reads the
 * caller's list directly on every bind and count, so changes need a notify call from the caller.
 */
package com.elvezo.konkretpam_customer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemRiwayatOrderBinding
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper

/**
 * One row per order in the history. The adapter shows the caller's list itself; a tap opens the
 * order's detail.
 */
class RiwayatOrderAdapter(private val list: ArrayList<Order>) : RecyclerView.Adapter<RiwayatOrderAdapter.RiwayatOrderHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiwayatOrderHolder {
        val item = DataBindingUtil.inflate<ItemRiwayatOrderBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_riwayat_order,
            parent,
            false
        )
        return RiwayatOrderHolder(item)
    }

    override fun onBindViewHolder(holder: RiwayatOrderHolder, position: Int) = holder.setData(list[position])

    override fun getItemCount() = list.size

    inner class RiwayatOrderHolder(val item: ItemRiwayatOrderBinding) : RecyclerView.ViewHolder(item.root) {

        private val context = itemView.context

        fun setData(data: Order) {
            // Loads the image of the order's pump type from the server base plus its path, with
            // img_empty as placeholder and error image.
            Glide.with(context)
                .load(Config.BASE_URL + data.concrete_pump_type.image)
                .error(R.drawable.img_empty)
                .placeholder(R.drawable.img_empty)
                .into(item.ivKonkret)
            item.tvNomerOrder.text = data.order_number
            item.tvNamaKonkret.text = data.concrete_pump_type.name
            // work_date is parsed with the server's pattern and rewritten as day, short month
            // name, year and 24-hour time.
            item.tvTgl.text = Helper.convert(data.work_date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm")
            item.tvStatus.text = status(data)

            // Replaced on every bind, so a recycled row opens the order it currently shows.
            item.divMain.setOnClickListener {
                Go(context).move(DetailOrderActivity::class.java, data = data)
            }
        }

        /**
         * The same labels as the status card of DetailOrderActivity; an unknown status shows as sent.
         */
        private fun status(data: Order): String = when (data.status) {
            "CANCELED_BY_CUSTOMER", "CANCELED_BY_ADMIN" -> context.getString(R.string.teks_dibatalkan)
            "WAITING_ADMIN_CONFIRMATION" -> context.getString(R.string.teks_ditinjau_admin)
            "WAITING_CUSTOMER_CONFIRMATION" -> context.getString(R.string.teks_menunggu_konfirmasi)
            "CUSTOMER_CONFIRMED", "CONFIRMED" -> context.getString(R.string.teks_terkonfirmasi)
            "WAITING_PAYMENT" -> when {
                // Within WAITING_PAYMENT a rejected invoice is tested first, so it wins over any
                // proofs already uploaded.
                data.invoice?.status == "REJECTED" -> context.getString(R.string.teks_pembaran_ditolak)
                // A pending invoice counts as awaiting verification only with at least one proof:
                // one proof gives teks_menunggu_verifikasi, while zero proofs or no invoice fall
                // to teks_menunggu_pembayaran. The !! runs only after the left side found a
                // PENDING invoice.
                data.invoice?.status == "PENDING" && data.invoice!!.payment_proofs.isNotEmpty() ->
                    context.getString(R.string.teks_menunggu_verifikasi)
                else -> context.getString(R.string.teks_menunggu_pembayaran)
            }
            "WAITING_PICKUP", "DEPARTURED" -> context.getString(R.string.teks_dalam_perjalanan)
            "ARRIVED_DESTINATION" -> context.getString(R.string.teks_sampai)
            "COMPLETED_WORK" -> context.getString(R.string.teks_pekerjaan_selesai)
            "COMPLETED" -> context.getString(R.string.teks_lunas)
            else -> data.status
        }
    }
}
