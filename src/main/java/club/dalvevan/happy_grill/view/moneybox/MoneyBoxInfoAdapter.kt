/*
 * Shows a list of MoneyboxInfoObject entries as RecyclerView rows, each with its description's
 * title and text. onCreateViewHolder inflates a row binding and wraps it in MoneyBoxInfoVH.
 * onBindViewHolder then fills that holder from the list by position. The list is kept as passed
 * in, so the item count follows its current size.
 */
package club.dalvevan.happy_grill.view.moneybox

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.databinding.MoneyboxInfoListItemBinding
import club.dalvevan.happy_grill.models.MoneyboxInfoObject

class MoneyBoxInfoAdapter(
    val appContext : Context,
    private val moneyBoxObj: ArrayList<MoneyboxInfoObject>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Keeps the row binding so bind can set both text views directly.
     */
    inner class MoneyBoxInfoVH(val binding: MoneyboxInfoListItemBinding):
        RecyclerView.ViewHolder(binding.root) {

        fun bind(infoObject : MoneyboxInfoObject) {

            with(binding) {
                moneyBoxTutorialTitle.text = infoObject.description.title
                // A null description clears the text a recycled view held.
                moneyBoxTutorialDescription.text = infoObject.description.description ?: ""
            }
         }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MoneyboxInfoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MoneyBoxInfoVH(binding)
     }

    override fun getItemCount(): Int = moneyBoxObj.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns MoneyBoxInfoVH, so this one branch covers every
        // holder this adapter makes.
        when(holder) {
            is MoneyBoxInfoVH -> {
                return holder.bind(moneyBoxObj[position])
            }
         }
     }
}
