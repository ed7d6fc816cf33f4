/*
 * Shows a list of moneybox savings below a single header row in a RecyclerView. Position 0 is
 * always the header, and every later position p shows list entry p - 1, so the item count is the
 * list size plus one. Clicking the header runs a listener that can be set at any time. Clicking an
 * enabled list row posts a click event on the default EventBus carrying that entry's list index as
 * a string. addSavings swaps in new list contents and redraws every row.
 */
package club.dalvevan.happy_grill.view.moneybox

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.MoneyboxHeaderBinding
import club.dalvevan.happy_grill.databinding.MoneyboxListItemBinding
import club.dalvevan.happy_grill.models.MoneyboxSavingsResponse
import club.dalvevan.happy_grill.usecases.RxEvent
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus

class MoneyBoxAdapter(
    val appContext: Context,
    private val moneyboxSavingsList: ArrayList<MoneyboxSavingsResponse>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setInfoClickListener runs, so header clicks do nothing before then.
     */
    private var infoClickListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADER) {
            MoneyBoxHeaderVH(MoneyboxHeaderBinding.inflate(inflater, parent, false))
        } else {
            MoneyBoxVH(MoneyboxListItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEADER else LIST_ITEM
    }

    // One extra row for the header
    override fun getItemCount(): Int {
        return moneyboxSavingsList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MoneyBoxVH -> {
                // Subtracting one skips the header: adapter position 3 binds list entry 2, and 2
                // is also the index sent with that row's click event.
                holder.bind(moneyboxSavingsList[position - 1], position - 1)
            }
            is MoneyBoxHeaderVH -> {
                holder.bindHeader()
            }
        }
    }

    fun addSavings(moneyboxSavingsList: ArrayList<MoneyboxSavingsResponse>) {
        // Refills the adapter's own list in place, and notifyDataSetChanged then rebinds every
        // row, the header included.
        this.moneyboxSavingsList.clear()
        this.moneyboxSavingsList.addAll(moneyboxSavingsList)
        this.notifyDataSetChanged()
    }

    fun setInfoClickListener(listener: () -> Unit) {
        infoClickListener = listener
        // The header always sits at position 0, so only that row is rebound after the listener
        // changes.
        notifyItemChanged(0)
    }

    companion object {
        private const val HEADER = 0
        private const val LIST_ITEM = 1
    }

    inner class MoneyBoxHeaderVH(private val binding: MoneyboxHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindHeader() {
            // Both header icons get the same accent tint, resolved through the adapter's context.
            val accent = ColorStateList.valueOf(
                ContextCompat.getColor(
                    appContext,
                    R.color.accent
                )
            )
            binding.moneyBoxHeaderInfoImg.imageTintList = accent
            binding.moneyBoxImage.imageTintList = accent
            binding.root.setOnClickListener {
                infoClickListener?.invoke()
            }
        }
    }

    inner class MoneyBoxVH(private val binding: MoneyboxListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(moneybox: MoneyboxSavingsResponse, position: Int) {
            with(binding) {
                moneyBoxTitle.text = moneybox.description.title
                moneyBoxBonusAmount.text = moneybox.bonusAmount.toString()
                // The amount still missing, for example a total of 100 with progress 40 puts 60 in
                // the subtitle.
                val price = moneybox.totalProgress - moneybox.progress
                moneyBoxItemSubtitle.text =
                    appContext.getString(R.string.moneybox_buy_for_present, price.toString())

                moneyBoxProgressHorizontal.max = moneybox.totalProgress
                moneyBoxProgressHorizontal.progress = moneybox.progress

                // Rows are recycled, so each branch sets alpha, enabled state and click listener.
                // A bonus below 1 dims and disables the row, and the empty listener replaces any
                // handler left from an enabled row.
                if (moneybox.bonusAmount < 1) {
                    moneyBoxListItemImg.alpha = 0.5f
                    moneyBoxItem.isEnabled = false
                    moneyBoxItem.setOnClickListener {}
                } else {
                    moneyBoxListItemImg.alpha = 1f
                    moneyBoxItem.isEnabled = true
                    moneyBoxItem.setOnClickListener {
                        EventBus.getDefault()
                            .post(it?.let { RxEvent.MoneyBoxItemClickEvent(position.toString()) })
                    }
                }
                // Glide shows the gift drawable until the moneybox image has loaded.
                Glide.with(appContext).asDrawable().load(moneybox.image)
                    .placeholder(R.drawable.ic_gift).into(moneyBoxListItemImg)
            }
        }
    }
}
